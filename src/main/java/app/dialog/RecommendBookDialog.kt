/*
 * Builds a centered, scale-animated pop-up that shows a recommended item's image and handles two
 * taps. bindRecommend stores the bean and starts loading the image. onClick later reads that
 * stored bean to route to its jumpUrl and to log a click event, then dismisses the dialog. A tap
 * on the close icon only dismisses.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import anim.AnimStyles
import imageloader.ImageLoader2
import app.router.RouterDispatcher
import tracker.EventTracker
import com.zenvalor.lib.base.BaseDialog
import com.zenvalor.read.R
import com.zenvalor.read.bean.HRecommendBean

class RecommendBookDialog {
    class Builder(context: Context?) : BaseDialog.Builder<Builder?>(context) {
        private val mIvBookCover : ImageView by lazy { findViewById(R.id.ivBookCover) }
        private val mIvDimiss : ImageView by lazy { findViewById(R.id.ivDimiss) }

        private var recommendBean: HRecommendBean? = null
        init {
            //设置布局
            setContentView(R.layout.recommend_book_dialog)
            // 设置动画样式
            setAnimStyle(AnimStyles.SCALE)
            setGravity(Gravity.CENTER)
            // Both views are registered with the base builder's click handling, so their taps
            // arrive in the onClick override below.
            setOnClickListener(mIvDimiss,mIvBookCover)
        }
        override fun dialogName(): String {
            // The same name is sent as module_type in the cover-click event.
            return "dialog_home_pop"
        }

        fun bindRecommend(data:HRecommendBean): Builder {
            this.recommendBean = data
            ImageLoader2.with(context)
                .load(data.imgUrl)
                .placeholder(ColorDrawable(Color.TRANSPARENT))
                .into(mIvBookCover)
            return this
        }

        override fun onClick(view: View?) {
            if (view == mIvDimiss){
                dismiss()
            } else if (view == mIvBookCover){
                // If bindRecommend was never called, recommendBean is null, so a null URL and a
                // null id are passed on, and the dialog still dismisses.
                RouterDispatcher().dispatchUrl(context, recommendBean?.jumpUrl)
                EventTracker.track(activity,"clk_view_slyd",
                    EventTracker.getInstance().param("full_id",recommendBean?.id).param("full_type","活动弹窗点击").param("module_type",dialogName()).build())
                dismiss()
            }
        }

    }
}
