/*
 * Opens the all-books page by route for a signed-in user and reads its two lists: the categories,
 * and the books of the selected category. name reads a row's text only once that row is laid out
 * and returns null until then, so the waits can poll it. The test checks the first two categories
 * and the first book's label, then shows the second category's shelf count rise by one after this
 * user shelves book 102. Finally it switches to the second channel tab.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.BookShelfApi;

/** The all-books ranking (/home/page_allbook): a channel's categories on the left, each one's books on the right. */
@RunWith(RobolectricTestRunner.class)
public class AllBookActivityTest {

    /**
     * Returns null for a missing list or a position that is not laid out; the caller picks which
     * text view to read by its id.
     */
    static String name(RecyclerView list, int position, int id) {
        View row = list == null ? null : list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheServersBooksByCategoryAndChannel() {
        TestHost.server();
        TestHost.signIn("13800000231");
        AllBookActivity page = TestHost.open("/home/page_allbook", AllBookActivity.class);
        RecyclerView[] lists = new RecyclerView[2];
        // Both lists are looked up again on each poll, so the wait also covers the lists not
        // existing yet.
        TestHost.waitFor("the first category's books", () -> {
            lists[0] = page.findViewById(R.id.category_item);
            lists[1] = page.findViewById(R.id.category_book);
            return name(lists[1], 0, R.id.tv_book_name) != null;
        });
        assertEquals("玄幻", name(lists[0], 0, R.id.tv_subject));
        assertEquals("都市", name(lists[0], 1, R.id.tv_subject));
        assertEquals("山海行", name(lists[1], 0, R.id.tv_book_name));
        // The first category's ranking shows popularity: the book's reads.
        assertEquals("1200人气", name(lists[1], 0, R.id.tvType));

        lists[0].getLayoutManager().findViewByPosition(1).performClick();
        TestHost.waitFor("the second category's books", () -> "城南旧事簿".equals(name(lists[1], 0, R.id.tv_book_name)));
        assertEquals(1, lists[1].getAdapter().getItemCount());
        // The second shows the shelves holding the book: one more once this user shelves it.
        int shelves = Integer.parseInt(name(lists[1], 0, R.id.tvType).replace("人收藏", ""));
        boolean[] saved = new boolean[1];
        BookShelfApi.addBook("102", "", data -> saved[0] = true);
        TestHost.waitFor("the shelf save", () -> saved[0]);
        // Switching to the first category and back makes the second category's books load again,
        // so the count shown is the one after the save.
        lists[0].getLayoutManager().findViewByPosition(0).performClick();
        TestHost.waitFor("the first category again", () -> "山海行".equals(name(lists[1], 0, R.id.tv_book_name)));
        lists[0].getLayoutManager().findViewByPosition(1).performClick();
        TestHost.waitFor("the new shelf count", () -> ((shelves + 1) + "人收藏").equals(name(lists[1], 0, R.id.tvType)));

        ViewGroup tabs = page.findViewById(R.id.all_book_tabs);
        assertEquals("女生", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The second tab switches the channel, and both the category list and the book list must
        // change to that channel's entries.
        tabs.getChildAt(1).performClick();
        TestHost.waitFor("the other channel's ranking", () -> {
            RecyclerView books = page.findViewById(R.id.category_book);
            return "宫墙柳".equals(name(books, 0, R.id.tv_book_name))
                    && "古言".equals(name(page.findViewById(R.id.category_item), 0, R.id.tv_subject));
        });
    }
}
