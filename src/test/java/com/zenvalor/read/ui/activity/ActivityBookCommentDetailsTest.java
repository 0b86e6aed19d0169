/*
 * Tests the comment pages reached by ARouter routes. The pages are built from the started intents
 * through BookRatingActivityTest.started, after a sign-in through BookRatingActivityTest.signIn.
 * Text goes in through send, which fills the EditText of the latest dialog and clicks the view
 * labelled with the send string. The first test replies to review 1 and likes that reply. The
 * second posts a review on book 102 and deletes it through the row's more menu.
 */
package com.zenvalor.read.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.read.R;
import com.zenvalor.read.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** A review's comment page (reply, like) and deleting one's own review from the ratings list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBookCommentDetailsTest {

    private final StubServer server = TestHost.server();

    /** Types into the input dialog showing last and sends it. */
    static void send(String text) {
        // This assumes the click just before opened the input box, so it is the latest dialog; the
        // helpers from the other test classes search its view tree for the field and the send
        // label.
        Dialog box = ShadowDialog.getLatestDialog();
        View root = box.getWindow().getDecorView();
        EditText input = BookRatingActivityTest.findEditText(root);
        input.setText(text);
        ((TextView) BookDetailActivityTest.find(root,
                root.getContext().getString(com.zenvalor.base.R.string.base2_input_send))).performClick();
    }

    /**
     * Returns null until a layout manager is set and the position is laid out, so waits can poll
     * it before the list fills.
     */
    private static View row(RecyclerView list, int position) {
        return list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aReplyShowsUnderTheReviewAndItsLikeCountRises() {
        BookRatingActivityTest.signIn(server, "13800000021");
        // The review's id and type travel as int extras on the route.
        ARouter.getInstance().build("/comment_/page_user_comment").withInt("ID", 1).withInt("type", 2)
                .navigation(RuntimeEnvironment.getApplication());
        ActivityBookCommentDetails page = BookRatingActivityTest.started(ActivityBookCommentDetails.class);
        View sendBar = page.findViewById(R.id.commentSend);
        TestHost.waitFor("the review", () -> sendBar.getVisibility() == View.VISIBLE);

        sendBar.performClick();
        send("渡口那段我也喜欢");
        RecyclerView list = page.findViewById(R.id.commentList);
        // Row 0 is the review's head; the replies follow it.
        TestHost.waitFor("the reply", () -> row(list, 1) != null);
        // Row 1 is the first reply and must hold exactly the text just sent.
        assertEquals("渡口那段我也喜欢", ((TextView) row(list, 1).findViewById(R.id.tvContent)).getText().toString());
        TextView like = row(list, 1).findViewById(R.id.tvLike);
        // With no likes, the like label shows the praise string instead of a count.
        assertEquals(page.getString(R.string.common_praise), like.getText().toString());

        like.performClick();
        // The row is looked up again on every poll, since the list can rebind a new view for it;
        // one like turns the label into "1".
        TestHost.waitFor("the like", () -> "1".contentEquals(((TextView) row(list, 1).findViewById(R.id.tvLike)).getText()));
        // The selected state marks the reply as liked by this user.
        assertTrue(row(list, 1).findViewById(R.id.tvLike).isSelected());
    }

    @Test
    public void deletingOnesOwnReviewTakesItOffTheRatingsList() {
        BookRatingActivityTest.signIn(server, "13800000022");
        ARouter.getInstance().build("/model_book_comment/comment_rating").withString("bookId", "102")
                .withInt("channelType", 1).navigation(RuntimeEnvironment.getApplication());
        BookRatingActivity page = BookRatingActivityTest.started(BookRatingActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        page.findViewById(R.id.writeCommentButton).performClick();
        send("老街的雨写得真好");
        TestHost.waitFor("the review", () -> row(list, 0) != null
                && "老街的雨写得真好".contentEquals(((TextView) row(list, 0).findViewById(R.id.tvContent)).getText()));

        row(list, 0).findViewById(R.id.commentMore).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The delete entry is found in the more-menu dialog by its label and clicked.
        BookDetailActivityTest.find(dialog, page.getString(R.string.books_delete)).performClick();
        TestHost.waitFor("the review gone", () -> row(list, 0) == null);
        // With no reviews left, the count text is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.commentCountText).getVisibility());
    }
}
