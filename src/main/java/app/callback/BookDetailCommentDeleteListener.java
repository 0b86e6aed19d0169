/*
 * Bridges the comment-delete dialog on the book detail page back to its activity. On confirm, the
 * captured BookDetailActivity and the dialog go to a static handler on that activity; on cancel,
 * the interface's own default method runs, so this class adds nothing there.
 */
package app.callback;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.BookDetailActivity;

import io.legado.app.ui.book.read.dialog.BookCommentDeleteDiaLog;

/**
 * 书籍详情页删除书评弹框的回调桥接类。
 *
 * 中文说明：
 * 1. 点击确认后，处理逻辑回到 {@link BookDetailActivity#onReadDialogClose}；
 * 2. 点击取消时沿用弹框监听的默认行为。
 */
public final class BookDetailCommentDeleteListener
        implements BookCommentDeleteDiaLog.OnListener {

    public final BookDetailActivity bookDetailActivity;

    public BookDetailCommentDeleteListener(BookDetailActivity bookDetailActivity) {
        this.bookDetailActivity = bookDetailActivity;
    }

    @Override
    public void onConfirm(BaseDialog baseDialog) {
        BookDetailActivity.onReadDialogClose(bookDetailActivity, baseDialog);
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancel keeps the dialog listener's own default.
        BookCommentDeleteDiaLog.OnListener.super.onCancel(baseDialog);
    }
}
