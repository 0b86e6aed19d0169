/*
 * Shelves two books as one account, signs in as a second, and opens the first account's shelf
 * through its ARouter route with a userId and userName. The page must list the owner's two books,
 * title itself with the given name, and open a book's detail when a row is tapped.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.BookShelfApi;
import app.user.UserSession;
import stubserver.StubServer;

/** Another user's shelf (/home/page_user_info_book_shelf): that user's books, not the viewer's; a book opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OtherBookShelfActivityTest {

    private final StubServer server = TestHost.server();

    @Test
    public void showsTheOtherUsersShelfAndOpensABook() {
        BookRatingActivityTest.signIn(server, "13800000073");
        // Kept before the second sign-in replaces the session's user.
        long owner = UserSession.getInstance().getUserInfoId();
        for (String id : new String[]{"101", "103"}) {
            // A one-element array lets the callback lambda set a flag the wait can read; each
            // addBook is awaited before the next, so 101 is shelved before 103.
            boolean[] done = new boolean[1];
            BookShelfApi.addBook(id, null, (IHttpListener<HttpData<Boolean>>) data -> done[0] = true);
            TestHost.waitFor("book " + id + " shelved", () -> done[0]);
        }
        BookRatingActivityTest.signIn(server, "13800000074");

        ARouter.getInstance().build("/home/page_user_info_book_shelf")
                .withString("userId", String.valueOf(owner)).withString("userName", "书友甲")
                .navigation(RuntimeEnvironment.getApplication());
        OtherBookShelfActivity page = BookRatingActivityTest.started(OtherBookShelfActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for position 1 to have a view ensures both rows are laid out before they are
        // read or tapped.
        TestHost.waitFor("the shelf", () -> list.getLayoutManager().findViewByPosition(1) != null);
        assertEquals("\u201c书友甲\u201d的书架", ((TextView) page.findViewById(R.id.center)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("宫墙柳", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_book_name)).getText().toString());

        // Position 1 holds book 101, so the book shelved first is listed second.
        list.getLayoutManager().findViewByPosition(1).performClick();
        BookDetailActivity detail = BookRatingActivityTest.started(BookDetailActivity.class);
        assertEquals("101", detail.getIntent().getStringExtra("bookId"));
    }
}
