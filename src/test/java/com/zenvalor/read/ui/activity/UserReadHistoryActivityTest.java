/*
 * Tests the read history page. read() records history entries through the app's HTTP client and
 * blocks until each post succeeds; text() reads one view from a laid-out row. The test signs in,
 * reads two books, and then checks row order and that adding one book to the shelf changes only
 * that row's button.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;
import com.zenvalor.read.http.api.UserHistoryAddApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;
import stubserver.StubServer;

/** The read history (/model_user_setting/readhistory): what was read, newest first; shelving one from its row. */
@RunWith(RobolectricTestRunner.class)
public class UserReadHistoryActivityTest {

    /**
     * Shared server whose request log confirms the shelf save.
     */
    private final StubServer server = TestHost.server();

    /**
     * Posts one history entry per id, in order, waiting for each before sending the next, so the
     * server records them in argument order. The user id is the session's current id as a string.
     * A failure leaves done false, and the wait times out.
     */
    static void read(String... bookIds) {
        for (String id : bookIds) {
            // A one-element array gives the anonymous listener a flag it can set.
            boolean[] done = new boolean[1];
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(new UserHistoryAddApi().setBookId(id)
                    .setUserId("" + UserSession.getInstance().getUserInfoId()))
                    .request(new OnHttpListener<HttpData<Object>>() {
                        @Override
                        public void onSucceed(HttpData<Object> result) {
                            done[0] = true;
                        }

                        @Override
                        public void onFail(Exception e) {
                        }
                    });
            TestHost.waitFor("book " + id + " read", () -> done[0]);
        }
    }

    /**
     * Returns null while the row at that position is not laid out; callers wait on a non-null
     * value first.
     */
    static String text(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsWhatWasReadNewestFirstAndShelvesABookFromItsRow() {
        BookRatingActivityTest.signIn(server, "13800000071");
        // 101 is read before 103. The page then lists 103 ("宫墙柳") at row 0 and 101 ("山海行") at row
        // 1, newest first.
        read("101", "103");

        UserReadHistoryActivity page = TestHost.open("/model_user_setting/readhistory", UserReadHistoryActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        TestHost.waitFor("the history", () -> text(list, 1, R.id.tv_title) != null);
        assertEquals("宫墙柳", text(list, 0, R.id.tv_title));
        assertEquals("山海行", text(list, 1, R.id.tv_title));
        String add = page.getString(R.string.tabs_history_add_shelf);
        // A book not on the shelf shows the add-to-shelf label.
        assertEquals(add, text(list, 1, R.id.tv_book_save));

        // Clicking row 1's button sends a bookshelf save for book 101.
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_book_save).performClick();
        TestHost.waitFor("the shelf save", () -> server.requests().stream()
                .anyMatch(r -> r.path.equals("user/bookshelf/save") && "101".equals(r.params.get("bookId"))));
        String shelved = page.getString(R.string.tabs_history_continue);
        // The row's label switches to continue reading. Row 0's label stays unchanged, so only the
        // clicked row updates.
        TestHost.waitFor("the row to show the book shelved", () -> shelved.equals(text(list, 1, R.id.tv_book_save)));
        assertEquals(add, text(list, 0, R.id.tv_book_save));
    }
}
