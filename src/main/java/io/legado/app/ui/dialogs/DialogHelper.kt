/*
 * Exposes one JVM-static hook that takes a pay-dialog listener and a dialog, and its body is
 * empty.
 */
package io.legado.app.ui.dialogs

import com.zenvalor.lib.base.BaseDialog

object DialogHelper {
    @JvmStatic
    fun onPayDialogEvent(listener: ChoosePayDialog.Builder.OnListener, dialog: BaseDialog?) {
    }
}
