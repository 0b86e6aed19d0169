/*
 * Opens book 101's detail page by ARouter, waits for its tip block to become visible, and taps it
 * to start the tip ranking page. It then checks the book title on the ranking, the two tippers in
 * the order the server lists them along with the first one's count, and the not-ranked string in
 * the reader's own rank field.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.legado.app.ui.activity.BookRewardListActivity;
import stubserver.StubServer;

/** The tip ranking, opened from a book's detail page: its tippers, most first. */
@RunWith(RobolectricTestRunner.class)
public class BookRewardListActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Gives the text of one view in the row at a position, or null while the list has no layout
     * manager or the row is unbound, so it can be polled by waitFor.
     */
    private static String row(RecyclerView list, int position, int id) {
        View row = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailsTipRankingListsItsTippersMostFirst() {
        BookRatingActivityTest.signIn(server, "13800000061");
        ARouter.getInstance().build("/home/reader_book_read_detail").withString("bookId", "101")
                .navigation(RuntimeEnvironment.getApplication());
        BookDetailActivity detail = BookRatingActivityTest.started(BookDetailActivity.class);
        View rewarders = detail.findViewById(R.id.rewardLayout);
        // The tip block stays hidden until the detail data with tippers has arrived.
        TestHost.waitFor("the rewarders", () -> rewarders.getVisibility() == View.VISIBLE);

        rewarders.performClick();
        BookRewardListActivity ranking = BookRatingActivityTest.started(BookRewardListActivity.class);
        RecyclerView list = ranking.findViewById(R.id.recycler_view);
        // Waiting for row 1 ensures both rows are bound before the assertions read them.
        TestHost.waitFor("the tippers", () -> row(list, 1, R.id.tv_reward_name) != null);
        assertEquals("山海行", ((TextView) ranking.findViewById(R.id.tv_reward_book)).getText().toString());
        assertEquals("读者甲", row(list, 0, R.id.tv_reward_name));
        assertEquals("1", row(list, 0, R.id.tv_reward_num));
        assertEquals("读者乙", row(list, 1, R.id.tv_reward_name));
        assertEquals(ranking.getString(R.string.books_not_ranked),
                ((TextView) ranking.findViewById(R.id.tv_reward_rank)).getText().toString());
    }
}
