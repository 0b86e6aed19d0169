/*
 * Handles the two buttons of a confirmation dialog on the interactive comments page through the
 * PrefsCache.OnListener interface. Confirm hands the captured activity and the dialog to
 * InteractiveCommentsActivity.confirmFollowDialog; cancel is not left to an interface default but
 * delegated, with this listener, to InteractiveCommentsDialogActions.
 */
package app.callback;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.InteractiveCommentsActivity;

import app.dialog.InteractiveCommentsDialogActions;
import app.dialog.PrefsCache;

/**
 * 互动评论页确认弹框的监听实现。
 *
 * 中文说明：
 * 1. 点击“确认”时回调到
 *    {@link InteractiveCommentsActivity#confirmFollowDialog}；
 * 2. 点击“取消”时沿用 {@link InteractiveCommentsDialogActions} 的默认行为。
 */
public final class InteractiveCommentsDeleteListener
        implements PrefsCache.OnListener {

    public final InteractiveCommentsActivity interactiveCommentsActivity;

    public InteractiveCommentsDeleteListener(
            InteractiveCommentsActivity interactiveCommentsActivity) {
        this.interactiveCommentsActivity = interactiveCommentsActivity;
    }

    @Override
    public void onConfirm(BaseDialog baseDialog) {
        InteractiveCommentsActivity.confirmFollowDialog(
                interactiveCommentsActivity, baseDialog);
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        InteractiveCommentsDialogActions.onCancel(this, baseDialog);
    }
}
