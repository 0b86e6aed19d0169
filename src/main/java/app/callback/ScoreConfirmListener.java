package app.callback;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.BookCommentActivity;

import app.dialog.RatingDialogHolder;

/** The rating dialog of BookCommentActivity: a submitted score and review go to its postScore. */
public final class ScoreConfirmListener implements RatingDialogHolder.RatingListener {

    public final BookCommentActivity bookCommentActivity;

    public ScoreConfirmListener(BookCommentActivity bookCommentActivity) {
        this.bookCommentActivity = bookCommentActivity;
    }

    @Override
    public void onSubmit(BaseDialog dialog, String content, int score) {
        dialog.dismiss();
        bookCommentActivity.postScore(score, content);
    }
}
