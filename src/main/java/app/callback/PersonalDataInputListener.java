/*
 * Works like the other personal data input listener, differing only in sending confirm to
 * PersonalDataActivity.onEditConfirm with the captured activity, the dialog and the entered string
 * unchanged; cancel is delegated with this listener to InputDialogHelper.dispatchCancel.
 */
package app.callback;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.PersonalDataActivity;

import app.dialog.InputDialogHelper;
import app.dialog.InputDialogs;

/**
 * 个人资料页输入弹框的结果监听。
 *
 * 中文说明：
 * 1. 弹框点击“确定”时，处理逻辑回到
 *    {@link PersonalDataActivity#onEditConfirm}；
 * 2. 弹框点击“取消”时沿用 {@link InputDialogHelper} 的默认行为。
 */
public final class PersonalDataInputListener
        implements InputDialogs.InputDialogListener {

    public final PersonalDataActivity personalDataActivity;

    public PersonalDataInputListener(PersonalDataActivity personalDataActivity) {
        this.personalDataActivity = personalDataActivity;
    }

    @Override
    public void onConfirm(BaseDialog dialog, String content) {
        PersonalDataActivity.onEditConfirm(personalDataActivity, dialog, content);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        InputDialogHelper.dispatchCancel(this, dialog);
    }
}
