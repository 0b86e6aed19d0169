/*
 * Builds a centred confirmation dialog with a scale animation. Its confirm button finishes the
 * hosting activity, and its cancel button only closes the dialog. A listener interface for confirm
 * and cancel callbacks sits alongside it.
 */
package app.square.dialog2

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.module.square.R

import anim.AnimStyles

class SquareDialogs {


    /**
     * The context must be an Activity, because the confirm click casts it to one.
     */
    class ConfirmDialog(context: Context) : BaseDialog.Builder<ConfirmDialog>(context) {
        val titleView: TextView
        val cancelView: TextView
        val confirmView: TextView

        init {
            setContentView(R.layout.square_dialog_title)
            setGravity(Gravity.CENTER)
            setAnimStyle(AnimStyles.SCALE)
            val title: View = findViewById(R.id.tv_ui_title)
            titleView = title as TextView
            // The title defaults to the tips string, and callers can replace it through titleView.
            titleView.text = getString(R.string.square_dia_tips)
            val cancel: View = findViewById(R.id.tv_ui_cancel)
            cancelView = cancel as TextView
            val confirm: View = findViewById(R.id.tv_ui_confirm)
            confirmView = confirm as TextView
            // 确认时关闭所在的页面
            confirmView.setOnClickListener {
                (context as Activity).finish()
                // The activity is finished first, then the dialog is dismissed.
                dismiss()
            }
            cancelView.setOnClickListener { dismiss() }
        }
    }

    /**
     * ConfirmDialog never calls this interface; DialogListeners.notifyListener takes it as a
     * parameter.
     */
    interface ConfirmListener {
        fun onConfirm(dialog: BaseDialog?)
        fun onCancel(dialog: BaseDialog?)
    }
}
