/*
 * Holds TitleDialog, a centered confirm and cancel dialog whose title is always the square_up_book
 * string. The cancel button dismisses the dialog directly without calling the listener. The
 * confirm button only calls onConfirm and leaves dismissal to the listener, and onCancel is
 * declared but never called here.
 */
package chat.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.module.chat.R

class TitleDialogHolder {

    class TitleDialog(context: Context?)
        :BaseDialog.Builder<TitleDialog>(context) {

        interface OnButtonListener {

            fun onCancel(dialog: BaseDialog?)

            fun onConfirm(dialog: BaseDialog?)

        }

        /**
         * The views are nullable, so the safe calls in init skip any view that resolves to null
         * instead of throwing.
         */
        private val titleView: TextView? by lazy {
            findViewById(R.id.tv_ui_title)
        }
        private val cancelView: TextView? by lazy {
            findViewById(R.id.tv_ui_cancel)
        }
        private val confirmView: TextView? by lazy {
            findViewById(R.id.tv_ui_confirm)
        }
        private var listener: OnButtonListener? = null

        /**
         * Passing null clears the listener, so confirm then does nothing while cancel still
         * dismisses.
         */
        fun setListener(listener: OnButtonListener?): TitleDialog {
            this.listener = listener
            return this
        }

        init {
            setContentView(R.layout.chat_dialog_title)
            setGravity(Gravity.CENTER)
            cancelView?.setOnClickListener {
                dismiss()
            }
            confirmView?.setOnClickListener {
                listener?.onConfirm(getDialog())
            }
            titleView?.text = getString(R.string.square_up_book)
        }
    }
}
