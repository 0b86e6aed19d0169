/*
 * Builds a centered, scale-animated dialog that shows a remote image and passes two taps to a
 * GiveVipListener. A tap on the close icon reports onDismiss, and a tap on the image reports
 * onRightsClick. The listener is read only when a tap happens, so setListener can be called any
 * time before the first tap.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import anim.AnimStyles
import imageloader.ImageLoader2
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.read.R

/**
 *desc   ://赠送VIP弹窗
 */
class GiveVipDialog {

    interface GiveVipListener {
        /**
         * 关闭回调
         */
        fun onDismiss(dialog: BaseDialog)

        /**
         * 权益按钮点击回调
         */
        fun onRightsClick(dialog: BaseDialog)
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        private val mRightsBg : ImageView by lazy { findViewById(R.id.ivBookCover) }
        private val mClose : ImageView by lazy { findViewById(R.id.ivDimiss) }
        /** 监听器  */
        private var listener: GiveVipListener? = null
        private var context: Context? = null
        init {
            setContentView(R.layout.give_vip_common_dialog)
            setAnimStyle(AnimStyles.SCALE)
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(false)
            this.context = context
            // Neither click handler closes the dialog itself. Closing is left to the listener, and
            // a tap made before any listener is set does nothing.
            mClose.setOnClickListener { this.listener?.onDismiss(getDialog()) }
            mRightsBg.setOnClickListener { listener?.onRightsClick(getDialog()) }
        }
        /**
         * 设置点击监听器
         */
        fun setListener(listener: GiveVipListener): Builder {
            this.listener = listener
            return this
        }
        /**
         * The URL is loaded into the same view that serves as the rights button, using the context
         * stored during init.
         */
        fun setImageUrl(url:String?):Builder{
            ImageLoader2.with(context)
                .load(url)
                .into(mRightsBg)
            return this
        }
    }
}
