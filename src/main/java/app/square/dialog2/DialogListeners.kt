/*
 * Exposes a static entry point taking a confirm listener and an optional dialog.
 */
package app.square.dialog2

import com.zenvalor.lib.base.BaseDialog

object DialogListeners {
    @JvmStatic
    fun notifyListener(s: SquareDialogs.ConfirmListener,dialog: BaseDialog?){}
}
