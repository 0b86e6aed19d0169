/*
 * Drives the book page against the stub server. A signed-in reader opens book 101 and the test
 * waits for its title and first review. It then adds the book to the shelf, taps the fourth star
 * and submits a review through the rating dialog. Each step polls the rendered rows, because
 * loading is asynchronous. The last check reads the score the server recorded.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The reader's book page (BookCommentActivity.start): the header and reviews, add to shelf, rate with a review. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentActivityTest {

    private final StubServer server = TestHost.server();

    /**
     * Gives the review text of the row laid out at a position, or null while that row is not bound
     * yet, so it can be polled inside waitFor.
     */
    private static String content(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void showsTheBookAndItsReviewsShelvesItAndRatesIt() {
        BookRatingActivityTest.signIn(server, "13800000075");
        // A plain set-up Activity serves only as the launching context; started() then builds the
        // page from the intent that start queued.
        BookCommentActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), "101");
        BookCommentActivity page = BookRatingActivityTest.started(BookCommentActivity.class);
        TextView name = page.findViewById(R.id.tvBookName);
        RecyclerView list = page.findViewById(R.id.commentRlv);
        TestHost.waitFor("the book and its reviews", () -> "山海行".contentEquals(name.getText()) && content(list, 0) != null);
        assertEquals("一路向西，写得真好。", content(list, 0));

        View shelf = page.findViewById(R.id.tv_right);
        shelf.performClick();
        // The shelf button hides itself once the add succeeds, and that is the sign this step
        // waits on.
        TestHost.waitFor("the book on the shelf", () -> shelf.getVisibility() == View.GONE);

        ((android.view.ViewGroup) page.findViewById(R.id.attitudeStar)).getChildAt(3).performClick();
        // Tapping child 3, the fourth star, opens the rating dialog, which is taken here as the
        // latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editcount)).setText("越读越好看");
        dialog.findViewById(R.id.tvSure).performClick();
        TestHost.waitFor("the review at the head", () -> "越读越好看".equals(content(list, 0)));
        // The fourth star must reach the server as the score 8, read from the first score request
        // recorded.
        assertEquals("8", server.requests().stream().filter(r -> r.path.equals("book/bookDetailsInfo/score"))
                .findFirst().get().params.get("score"));
    }
}
