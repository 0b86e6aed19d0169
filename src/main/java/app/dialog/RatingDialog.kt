package app.dialog

import com.zenvalor.lib.base.BaseDialog

// Default cancel handling: does nothing
@Suppress("UNUSED_PARAMETER")
fun handleRatingDismiss(listener: RatingDialogHolder.RatingListener, dialog: BaseDialog?) {
}
