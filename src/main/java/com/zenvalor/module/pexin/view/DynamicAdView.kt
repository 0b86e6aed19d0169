/*
 * Builds a square native ad card from a NativeAd. The init block runs init() during construction.
 * That inflates pxin_ad_dynamic_square, looks up the child views and registers the click, logo,
 * video and close views with the NativeADView base. bindNativeAd then loads a blurred and a
 * rounded copy of the main image and the title, and shows either the video container or the image
 * before handing the ad to super. Each view field is null if its id is missing from the layout, so
 * every use goes through a safe call.
 */
package com.zenvalor.module.pexin.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.R
import com.syvaren.sdk.NativeAd
import net.misarex.BlurImageLoader
import util.ScreenUtils

class DynamicAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeADView(context, attrs) {

    var blurImage: ImageView? = null
    var adImage: ImageView? = null
    var adTvTite: TextView? = null
    var adTag: ImageView? = null
    var adClose: ImageView? = null
    var adVideoContainer: FrameLayout? = null
    var adContainer: FrameLayout? = null
    var llAdView: LinearLayout? = null

    override fun bindNativeAd(nativeAd: NativeAd) {
        //判断如果是Activity被销毁了，就不处理
        val activity: Activity? = context as? Activity
        // A destroyed Activity context skips all binding, including super. A context that isn't an
        // Activity gives null here, and binding goes on.
        if (activity?.isDestroyed == true) return

        // The same mainImage feeds both the blurred background and the rounded foreground. The
        // dp_5 radius is truncated to whole pixels by toInt.
        BlurImageLoader.getInstance().loadBlurImage(blurImage, nativeAd.mainImage, R.drawable.pxin_adbg_radius5_black)
        ImageLoader.getInstance().loadRoundImage(
            adImage, nativeAd.mainImage,
            context.resources.getDimension(R.dimen.dp_5).toInt()
        )
        adTvTite?.text = nativeAd.title
        // GONE rather than INVISIBLE, so the hidden view takes no space. A reused card never shows
        // both the video and the image.
        if (nativeAd.isVideoAd()) {
            adVideoContainer?.visibility = VISIBLE
            adImage?.visibility  = GONE
        } else {
            adVideoContainer?.visibility  = GONE
            adImage?.visibility = VISIBLE
        }
        super.bindNativeAd(nativeAd)
    }

    /**
     * Works only after addAdLayout, because findViewById finds nothing until the layout is
     * attached.
     */
    fun bindViews() {
        adTvTite = findViewById(R.id.dynamic_title)
        adImage = findViewById(R.id.dynamic_image)
        adTag = findViewById(R.id.dynamic_ad_logo)
        adClose = findViewById(R.id.dynamic_ad_close)
        adContainer = findViewById(R.id.ad_container)
        blurImage = findViewById(R.id.blur_img)
        adVideoContainer = findViewById(R.id.dynamic_video_container)
        llAdView = findViewById(R.id.llAdView)
    }

    private fun init() {
        val nativeSplashLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
        )
        addAdLayout(R.layout.pxin_ad_dynamic_square, nativeSplashLayoutParams)
        bindViews()
        // The image, title, whole container and video area are all registered as click targets.
        setClickViews(adImage, adTvTite, adContainer, adVideoContainer)
        // The ad logo is a fixed 46x14 dp, pinned to the bottom with a 9 dp margin.
        val liveTagLayoutParams = LayoutParams(
            ScreenUtils.dp2px(46),
            ScreenUtils.dp2px(14)
        )
        liveTagLayoutParams.gravity = Gravity.BOTTOM
        liveTagLayoutParams.bottomMargin = ScreenUtils.dp2px(9)
        setAdLogoLayout(adTag, liveTagLayoutParams)
        setVideoLayout(adVideoContainer)
        adClose?.setOnClickListener {
            // 点击 X 删除广告
            closeAd()
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. The fields are set
     * to null first, then filled here. If this block moved above them, the null initializers would
     * wipe out the bound views.
     */
    init {
        /**初始化广告布局*/
        init()

    }


}
