package app.callback;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.BookRatingActivity;

import io.legado.app.ui.book.read.dialog.BookCommentDeleteDiaLog;

/**
 * 书评页删除书评弹框的回调桥接类。
 *
 * 中文说明：
 * 1. 点击确认后，处理逻辑回到 {@link BookRatingActivity#onCommentDeleted}；
 * 2. 点击取消时沿用弹框监听的默认行为。
 */
public final class BookRatingCommentDeleteListener
        implements BookCommentDeleteDiaLog.OnListener {

    public final BookRatingActivity bookRatingActivity;

    public BookRatingCommentDeleteListener(BookRatingActivity bookRatingActivity) {
        this.bookRatingActivity = bookRatingActivity;
    }

    @Override
    public void onConfirm(BaseDialog baseDialog) {
        // Confirm is routed to onCommentDeleted with the clicked dialog.
        BookRatingActivity.onCommentDeleted(bookRatingActivity, baseDialog);
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancel keeps the dialog listener's own default, as in the book detail delete dialog.
        BookCommentDeleteDiaLog.OnListener.super.onCancel(baseDialog);
    }
}
