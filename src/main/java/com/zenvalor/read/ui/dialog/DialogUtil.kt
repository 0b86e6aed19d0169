/*
 * Exposes a JVM-static show entry taking dialog parameters and an optional dialog.
 */
package com.zenvalor.read.ui.dialog

import com.zenvalor.lib.base.BaseDialog

object DialogUtil {


    @JvmStatic
    fun show(params: DialogOptions.DialogParams, dialog: BaseDialog?) {
    }
}
