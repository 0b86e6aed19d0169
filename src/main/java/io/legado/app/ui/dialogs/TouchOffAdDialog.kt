/*
 * Builds a top-anchored dialog, placed 140 dp down from the top, that shows a price in its openVip
 * view. Outside taps do not close it, so ivClose's listener is the way out within the layout.
 * setData puts the price text on openVip and returns the builder for chaining, and the two
 * overrides give the base builder a fixed id and name.
 */
package io.legado.app.ui.dialogs

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.zenvalor.base.widget.view.MediumBoldTextView
import com.zenvalor.lib.base.BaseDialog
import io.legado.app.R
import util.ScreenUtils

class TouchOffAdDialog {
    class Builder(context: Context?) :
        BaseDialog.Builder<Builder>(context) {
        private val openVip: MediumBoldTextView by lazy {
            findViewById(R.id.openVip)
        }

        private val endVideo: TextView by lazy {
            findViewById(R.id.end_video_tv)
        }

        private  val ivClose:ImageView by lazy {
            findViewById(R.id.ivClose)
        }
        init {
            setContentView(R.layout.reader_dialog_touch_off_ad)
            setGravity(Gravity.TOP)
            setYOffset(ScreenUtils.dp2px(140))
            // Touches outside the dialog are ignored rather than dismissing it.
            setCanceledOnTouchOutside(false)

            ivClose.setOnClickListener {
                dismiss()
            }
        }

        fun setData(price: String, time: String): Builder {
            openVip.text=price
            return this
        }

        override fun dialogId(): Int {
            return 9
        }

        override fun dialogName(): String {
            return "ad_skip_app_pop" //去广告弹窗
        }
    }
}
