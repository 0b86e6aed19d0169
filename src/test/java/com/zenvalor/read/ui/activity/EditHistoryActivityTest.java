/*
 * Checks the read-history edit page against the test server. Three read-history records are posted
 * directly through EasyHttp, one after another. The page then has to list them newest first, and
 * deleting one through the confirm dialog must leave two. After that, selecting both remaining
 * rows and tapping the shelf button must send exactly one batch request carrying both ids. The
 * page is opened twice, because each deletion or shelving finishes the page.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;
import stubserver.StubServer;

/** The read history's edit page: what was read, newest first; deleting one; shelving two at once. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Returns the title text of a laid-out row, or null when that position has no view yet, so the
     * tests can also use it as a readiness check.
     */
    private static String title(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Opens the page through the router and returns the activity that navigation started. It is
     * called once for each pass, because the page finishes after each batch action.
     */
    private static EditHistoryActivity open() {
        ARouter.getInstance().build("/home/page_read_history_edit").navigation(RuntimeEnvironment.getApplication());
        return BookRatingActivityTest.started(EditHistoryActivity.class);
    }

    @Test
    public void listsWhatWasReadNewestFirstDeletesOneAndShelvesTwoInOneBatch() {
        BookRatingActivityTest.signIn(server, "13800000051");
        // Each history add is awaited before the next one is sent, so the newest-first order is
        // 103, 102, 101.
        for (String id : new String[]{"101", "102", "103"}) {
            boolean[] done = new boolean[1];
            // The user id comes from the session that was filled in by the sign-in above. The
            // empty-string prefix turns the numeric id into the String that the API setter takes.
            EasyHttp.post(ApplicationLifecycle.getInstance()).api(new UserHistoryAddApi().setBookId(id)
                    .setUserId("" + UserSession.getInstance().getUserInfoId()))
                    .request(new OnHttpListener<HttpData<Object>>() {
                        @Override
                        public void onSucceed(HttpData<Object> result) {
                            done[0] = true;
                        }

                        // A failure leaves done false, so it shows up only as the wait below never
                        // being met.
                        @Override
                        public void onFail(Exception e) {
                        }
                    });
            TestHost.waitFor("book " + id + " read", () -> done[0]);
        }

        EditHistoryActivity page = open();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waiting for row 1 to be laid out means rows 0 and 1 both exist before their titles are
        // read.
        TestHost.waitFor("the history", () -> title(list, 1) != null);
        // Book 103 was read last, so its title comes first, followed by 102's.
        assertEquals("宫墙柳", title(list, 0));
        assertEquals("城南旧事簿", title(list, 1));

        // Selects the newest row (103) alone before deleting and confirming.
        list.getLayoutManager().findViewByPosition(0).performClick();
        page.findViewById(R.id.bookHistoryDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestHost.waitFor("the delete", page::isFinishing);

        // A fresh page is opened because the first one finished after the delete. The new page
        // reloads the remaining history.
        EditHistoryActivity again = open();
        RecyclerView rest = again.findViewById(R.id.recycler_view);
        // Two rows, 102 then 101, are left after the delete.
        TestHost.waitFor("the history left", () -> rest.getAdapter().getItemCount() == 2 && title(rest, 0) != null);
        assertEquals("城南旧事簿", title(rest, 0));
        rest.getLayoutManager().findViewByPosition(0).performClick();
        // Row 1 may be off screen. Scrolling to it gives it a view, so findViewByPosition stops
        // returning null.
        rest.scrollToPosition(1);
        TestHost.waitFor("the second row", () -> title(rest, 1) != null);
        assertEquals("山海行", title(rest, 1));
        rest.getLayoutManager().findViewByPosition(1).performClick();
        // Both selected rows are shelved by one tap, which finishes the page.
        again.findViewById(R.id.bookShelfAdd).performClick();
        TestHost.waitFor("the batch", again::isFinishing);
        // Exactly one batch request must be sent for both picks, not one request per book.
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("user/bookshelf/batchStore")).count());
        String ids = server.requests().stream().filter(r -> r.path.equals("user/bookshelf/batchStore"))
                .findFirst().get().params.get("bookIds");
        // Only the count and the membership of ids are checked, so the order of the joined ids
        // does not matter.
        assertEquals(ids, 2, ids.split(",").length);
        assertTrue(ids, ids.contains("101") && ids.contains("102"));
    }
}
