/*
 * A singleton hook that takes a RiceAllowanceListener and a dialog, and its body does nothing with
 * either.
 */
package app.dialog

import com.zenvalor.lib.base.BaseDialog

object GiveVipRightsNotifier {
    fun notifyRightsClick(
        listener: RiceAllowanceDialogs.RiceAllowanceDialog.RiceAllowanceListener?,
        dialog: BaseDialog?
    ) {
    }
}
