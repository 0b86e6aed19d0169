/*
 * Rebuilds its layout on every bindNativeAd instead of at construction. It clears its children,
 * inflates pxin_ad_reward_gold_view to fill the parent and re-resolves the view fields against the
 * new copy. It then shows the video frame for video ads and installs a status listener that swaps
 * to the static main image once playback ends, pauses or fails. It also registers the click, logo
 * and video views and loads a rounded image before handing off to super.
 */
package com.zenvalor.module.pexin.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.R
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.Status

class RewardGoldAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeADView(context, attrs) {

    private var adVideo: FrameLayout?= null
    private var adImage: ImageView?= null
    private var welfareAdTag: ImageView?= null
    private var container: FrameLayout?= null
    private var ad: NativeAd? = null


    override fun bindNativeAd(nativeAd: NativeAd) {
        // Clearing first keeps repeated binds from stacking layouts on top of each other.
        removeAllViews()
        val adSplashLayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
        addAdLayout(R.layout.pxin_ad_reward_gold_view, adSplashLayoutParams)
        bindViews()

        //判断如果是Activity被销毁了，就不处理
        val activity: Activity? = context as? Activity
        // This check comes after inflation, so a destroyed Activity still gets a fresh, empty
        // layout.
        if (activity?.isDestroyed == true) return


        // There is no else branch. For non-video ads the frame keeps whatever visibility the
        // freshly inflated XML gives it.
        if (nativeAd.isVideoAd()) {
            adVideo?.visibility = VISIBLE
        }

        // The listener captures this nativeAd. On complete, pause or error, it hides the video and
        // reloads the main image uncropped, using FIT_CENTER with adjusted bounds. It does this
        // without rounding, which replaces the rounded copy. All other statuses are ignored.
        setOnStatusChangedListener { status ->
            when (status) {
                Status.VIDEO_COMPLETE,
                Status.VIDEO_PAUSE,
                Status.VIDEO_ERROR,
                    -> {
                    adVideo?.visibility = GONE
                    adImage?.setAdjustViewBounds(true)
                    adImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                    ImageLoader.getInstance().loadImage(adImage, nativeAd.mainImage)
                }
                else -> {}
            }
        }

        setClickViews(adImage, adVideo, container)
        // The logo keeps its XML layout params. The nullable cast passes null if the view is
        // missing, but params of another type throw ClassCastException.
        val livTagLayoutParams = welfareAdTag?.layoutParams as LayoutParams?
        setAdLogoLayout(welfareAdTag, livTagLayoutParams)
        setVideoLayout(adVideo)
        ImageLoader.getInstance().loadRoundImage(
            adImage, nativeAd.mainImage,
            context.resources.getDimension(R.dimen.dp_12).toInt()
        )
        super.bindNativeAd(nativeAd)
    }

    fun bindViews() {
        adImage = findViewById(R.id.ad_img)
        adVideo = findViewById(R.id.ad_video)
        container = findViewById(R.id.container)
        welfareAdTag = findViewById(R.id.welfare_ad_tag)
    }

}
