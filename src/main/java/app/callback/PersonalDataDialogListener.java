/*
 * Receives the result of a text input dialog on the personal data page. Confirm passes the
 * captured activity, the dialog and the entered text to PersonalDataActivity.onInputConfirm;
 * cancel goes with this listener to InputDialogHelper.dispatchCancel.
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
 *    {@link PersonalDataActivity#onInputConfirm}；
 * 2. 弹框点击“取消”时沿用 {@link InputDialogHelper} 的默认行为。
 */
public final class PersonalDataDialogListener implements InputDialogs.InputDialogListener {

    public final PersonalDataActivity personalDataActivity;

    public PersonalDataDialogListener(PersonalDataActivity personalDataActivity) {
        this.personalDataActivity = personalDataActivity;
    }

    @Override
    public void onConfirm(BaseDialog dialog, String content) {
        // The content string is forwarded exactly as given, with no trimming or empty check here.
        PersonalDataActivity.onInputConfirm(personalDataActivity, dialog, content);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        InputDialogHelper.dispatchCancel(this, dialog);
    }
}
