/*
 * Shows a native ad on the book shelf in either list or grid style. The init block inflates
 * pxin_ad_book_shelf and binds the non-null view fields. It registers the video, click and close
 * views and records the container's XML height in defaultHeight, which setStyle uses as its
 * baseline. bindNativeAd loads the cover with a listener that sizes the video frame to the bitmap
 * and blurs a background copy off the main thread. It then sets visibility by ad type and fills
 * the title and description, each falling back to the other.
 */
package com.zenvalor.module.pexin.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvalor.base.widget.layout.RoundRelativeLayout
import com.zenvalor.base.widget.view.MediumBoldTextView
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.R
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.Status
import ads.core.AdLoaderExecutor
import net.misarex.BlurImageLoader
import imageutils.ImageLoadListener
import constants.LayoutStyle
import util.ScreenUtils

class ShelfAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeADView(context, attrs) {
    /**
     * These non-null vals are assigned from findViewById in init. A missing id makes Kotlin's
     * platform-type null check throw NullPointerException during construction.
     */
    private val adContainer: FrameLayout
    private val blurImage: ImageView
    private val coverImage: ImageView
    private val videoLayout: FrameLayout
    private val closeButton: ImageView
    private val bgLayout: RoundRelativeLayout
    private val titleText: MediumBoldTextView
    private val describeText: TextView

    /**
     * List style adds 6 dp to this value and grid style restores it exactly, so switching styles
     * back and forth never accumulates height.
     */
    private var defaultHeight = 0

    override fun bindNativeAd(nativeAd: NativeAd) {
        //判断如果是Activity被销毁了，就不处理
        val activity: Activity? = context as? Activity
        if (activity?.isDestroyed == true) return

        val coverUrl = nativeAd.mainImage
        // A null or empty URL skips loading, and the cover and blur keep what they showed before.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.getInstance().loadImageWithListener(coverImage, coverUrl, object : ImageLoadListener {

                override fun onLoadComplete(v: View?, bitmap: Bitmap?) {
                    if (bitmap != null) {
                        // The layout params are changed in place to the bitmap's pixel size. For
                        // example, a 720x1280 bitmap makes the video frame 720x1280 px.
                        videoLayout.let {
                            val layoutParams = videoLayout.layoutParams
                            layoutParams.width = bitmap.width
                            layoutParams.height = bitmap.height
                        }
                        // Blurring runs on AdLoaderExecutor with radius 10, and post hands the
                        // result back to the UI thread, which must own ImageView updates.
                        AdLoaderExecutor.getInstance().execute {
                            val blurBitmap = BlurImageLoader.blur(bitmap, 10, true)
                            post { blurImage.setImageBitmap(blurBitmap) }
                        }
                    }
                }

                override fun onProgress(left: Int, top: Int) {}

                override fun onLoadFailed(url: String?, v: View?, e: Throwable?) {}
            })
        }

        // For video ads, the cover stays visible until playback starts or resumes. It then becomes
        // INVISIBLE, keeping its space, while the video shows. No status switches back.
        if (nativeAd.isVideoAd()) {
            setOnStatusChangedListener { status ->
                when (status) {
                    Status.VIDEO_START,
                    Status.VIDEO_RESUME,
                        -> {
                        coverImage.visibility = INVISIBLE
                        videoLayout.visibility = VISIBLE
                    }

                    else -> {}
                }
            }
        } else {
            videoLayout.visibility = GONE
            coverImage.visibility = VISIBLE
        }

        // An empty field borrows the other one. With title "" and desc "X", both text views show
        // "X".
        val title = nativeAd.title
        val desc = nativeAd.desc
        titleText.text =
            if (TextUtils.isEmpty(title)) desc else title
        describeText.text =
            if (TextUtils.isEmpty(desc)) title else desc
        super.bindNativeAd(nativeAd)
    }

    /**
     * 设置书架广告位
     *
     * @param adStyle 广告样式
     */
    fun setStyle(adStyle: Int) {
        // Both casts need parents whose params carry margins, otherwise ClassCastException.
        val adContainerParams = adContainer.layoutParams as ViewGroup.MarginLayoutParams
        val titleParams = titleText.layoutParams as ViewGroup.MarginLayoutParams
        // List style is 100 dp wide with a 10 dp left margin and height defaultHeight plus 6 dp.
        // For example, 300 px with dp2px(6) = 18 gives 318 px.
        if (adStyle == LayoutStyle.SHELF_STYLE_LIST) {
            describeText.visibility = VISIBLE
            bgLayout.visibility = VISIBLE
            bgLayout.setBackgroundColor(Color.parseColor("#F7F7F7"))
            adContainerParams.height = defaultHeight + ScreenUtils.dp2px(6)
            adContainerParams.width = ScreenUtils.dp2px(100)
            adContainerParams.leftMargin = ScreenUtils.dp2px(10)
            adContainer.layoutParams = adContainerParams
        } else {
            bgLayout.visibility = GONE
            describeText.visibility = GONE
            adContainerParams.height = defaultHeight
            adContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            adContainerParams.leftMargin = 0
            adContainer.layoutParams = adContainerParams
            titleParams.topMargin = ScreenUtils.dp2px(6)
            titleText.layoutParams = titleParams
            titleText.maxLines = 2
        }
    }

    init {
        addAdLayout(R.layout.pxin_ad_book_shelf, null)
        adContainer = findViewById(R.id.ad_container)
        blurImage = findViewById(R.id.iv_blur)
        coverImage = findViewById(R.id.iv_cover)
        videoLayout = findViewById(R.id.layout_video)
        closeButton = findViewById(R.id.iv_close)
        bgLayout = findViewById(R.id.layout_bg)
        titleText = findViewById(R.id.tv_title)
        describeText = findViewById(R.id.tv_describe)
        // No separate ad logo view is given, only zero-size params.
        setAdLogoLayout(null, LayoutParams(0, 0))
        setVideoLayout(videoLayout)
        setClickViews(adContainer, coverImage, videoLayout)
        closeButton.setOnClickListener { closeAd() }
        // Read after inflation, so it holds the XML height that setStyle builds on.
        this.defaultHeight = adContainer.layoutParams.height
    }
}
