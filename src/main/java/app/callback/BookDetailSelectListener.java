/*
 * Relays choices from a select dialog on the book detail page: a pick passes the captured
 * activity, the dialog, the chosen position and the item object to a static handler of
 * BookDetailActivity, while cancel runs the OnListener interface's own default.
 */
package app.callback;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.BookDetailActivity;

import app.dialog.SelectDialogCallbacks;

/**
 * 书籍详情页选择弹框的监听转发类。
 *
 * 中文说明：
 * 1. 选中某一项后，把事件转发回 {@link BookDetailActivity#onChapterPicked}；
 * 2. 点击取消时沿用 {@link SelectDialogCallbacks.OnListener} 的默认行为。
 */
public final class BookDetailSelectListener
        implements SelectDialogCallbacks.OnListener {

    public final BookDetailActivity bookDetailActivity;

    public BookDetailSelectListener(BookDetailActivity bookDetailActivity) {
        this.bookDetailActivity = bookDetailActivity;
    }

    @Override
    public void onSelected(BaseDialog baseDialog, int position, Object object) {
        BookDetailActivity.onChapterPicked(bookDetailActivity, baseDialog, position, object);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        // Calling the interface's super method explicitly makes this override behave the same as
        // not overriding at all.
        SelectDialogCallbacks.OnListener.super.onCancel(dialog);
    }
}
