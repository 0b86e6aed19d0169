/*
 * Declares one static method that takes a delete-book listener and a dialog.
 */
package app.dialog;

import com.zenvalor.lib.base.BaseDialog;

/** 弹窗辅助方法。 */
public final class DialogHelper {

  public static void bindDialogListener(DeleteBookDialogs.DeleteBookListener listener, BaseDialog dialogs) {
  }

}
