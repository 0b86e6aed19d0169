/*
 * Shows a centred dialog with a price and an open-VIP button, and outside taps cannot close it. A
 * button tap first records a click event with this dialog's name, the host page name and the
 * button's text. It then invokes the callback and dismisses, but only if a callback was set
 * through setCallBack. Without a callback the tap is still recorded, but the dialog stays open;
 * ivClose always dismisses it.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.lib.base.app.AppActivity
import io.legado.app.R
import tracker.EventTracker

class UnLockOpenVipDialog {
    /**
     * A fun interface, so setCallBack can take a Kotlin lambda.
     */
    fun interface OnOpenClickCallBack {
        fun open()
    }
    class Builder(context: Context?) :
        BaseDialog.Builder<Builder>(context) {
        private val tvMoney: TextView by lazy {
            findViewById(R.id.tvMoney)
        }

        private val tvOpenVip: TextView by lazy {
            findViewById(R.id.tvOpenVip)
        }

        private  val ivClose:ImageView by lazy {
            findViewById(R.id.ivClose)
        }
        private var callBack : OnOpenClickCallBack? = null
        init {
            setContentView(R.layout.reader_dialog_vip_unlock)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(false)

            tvOpenVip.setOnClickListener {
                var pageName ="";
                // pageName stays empty when there is no activity or when it is not an AppActivity.
                activity?.let { act -> if (act is AppActivity) pageName = act.pageName() }
                EventTracker.onEvent(getContext(), "clk_view_slyd",EventTracker.newParams()
                    .put("module_type", dialogName())
                    .put("page_name", pageName)
                    .put("full_type", tvOpenVip.text)
                    .build());
                if (callBack!=null) {
                    callBack?.open()
                    dismiss()
                }
            }

            ivClose.setOnClickListener {
                dismiss()
            }
        }

        fun setCallBack(callBack: OnOpenClickCallBack?) {
            this.callBack = callBack
        }

        /**
         * Writes the price into tvMoney; because it returns Unit, it cannot be chained.
         */
        fun setData(price: String): Unit {
            tvMoney.text =  price
        }

        override fun dialogName(): String {
            return "dialog_reader_vip_unlock_tips"
        }
    }
}
