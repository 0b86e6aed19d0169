/*
 * A companion-level hook that takes a delete-dialog listener and a dialog, and its body does
 * nothing with either.
 */
package app.dialog

import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.read.ui.dialog.CommonDeleteManageDialog

class DeleteDialogNotifier<T> {
    companion object {
        fun notifyDeleteClick(listener: CommonDeleteManageDialog.OnListener?, dialog: BaseDialog?) {
        }
    }
}
