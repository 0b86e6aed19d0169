/*
 * Inflates the banner layout on construction, registers cover, video container, title and
 * description as click views, and wires the close button to notify the listener and then close the
 * ad. loadAd remembers the code and loads through NativeADView. On success, bindNativeAd fills the
 * texts and either the video container or the cover before the base class renders, then schedules
 * a reload if an expiry was recorded. The refresh runnable is removed in loadAd, clearAd and
 * destroy so that a stale reload does not fire.
 */
package com.zenvalor.module.pexin.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.module.pexin.ADCode
import com.zenvalor.module.pexin.R
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener
import com.syvaren.sdk.Status
import java.util.concurrent.ConcurrentHashMap

/**
 * A native ad shown as a banner strip (cover, title, description, close button). An ad whose
 * expiry the auction recorded in [expireTimeCache] is replaced by a fresh load when it expires.
 */
class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeADView(context, attrs) {

    companion object {
        /** Milliseconds a won banner ad stays shown, keyed by the ad object's hashCode. */
        @JvmField
        val expireTimeCache: MutableMap<Int, Long> = ConcurrentHashMap()
    }

    interface OnBannerStatusListener {
        fun onLoaded()

        fun onCloseClick()

        fun onFailed()
    }

    interface OnAdListener {
        fun onLoaded()

        fun onFailed()

        fun onClose()

        fun onCloseClick()

        fun statusChange(status: Status)
    }

    private val coverImage: ImageView
    private val videoLayout: FrameLayout
    private val titleText: TextView
    private val describeText: TextView
    private val closeButton: ImageView
    private var bannerStatusListener: OnBannerStatusListener? = null
    private var adCode: ADCode? = null
    /**
     * Reloads the last code passed to loadAd, and does nothing once clearAd has set adCode to
     * null.
     */
    private val refresh = Runnable { adCode?.let { loadAd(it) } }

    init {
        addAdLayout(R.layout.pxin_ad_banner_view, null)
        coverImage = findViewById(R.id.iv_cover)
        videoLayout = findViewById(R.id.layout_video)
        titleText = findViewById(R.id.tv_title)
        describeText = findViewById(R.id.tv_describe)
        closeButton = findViewById(R.id.iv_close)
        // The base class places a video ad's media view inside this container during render.
        setVideoLayout(videoLayout)
        // The close button is kept out of this list; it has its own handler below.
        setClickViews(coverImage, videoLayout, titleText, describeText)
        closeButton.setOnClickListener {
            bannerStatusListener?.onCloseClick()
            // closeAd hides the view, reports CLOSED and destroys the ad; the banner listener
            // hears of the click first.
            closeAd()
        }
    }

    fun setOnBannerStatusListener(listener: OnBannerStatusListener?) {
        bannerStatusListener = listener
    }

    fun loadAd(code: ADCode) {
        adCode = code
        // A reload pending from the previous ad is cancelled before the new load, so it cannot
        // fire on top of this one.
        removeCallbacks(refresh)
        loadNativeAd(code.code, object : OnLoadListener<NativeAd> {
            // Runs on the main thread, posted there by loadNativeAd's tracker.
            override fun onLoaded(nativeAd: NativeAd) {
                bindNativeAd(nativeAd)
                bannerStatusListener?.onLoaded()
            }

            // Failure changes no views; only the banner listener is told.
            override fun onLoadFailed(code: Int, message: String?) {
                bannerStatusListener?.onFailed()
            }
        })
    }

    override fun bindNativeAd(nativeAd: NativeAd) {
        titleText.text = nativeAd.title
        describeText.text = nativeAd.desc
        // Video ads hide the cover and show the container that renderAd fills with the media view;
        // other ads load mainImage into the cover.
        if (nativeAd.isVideoAd()) {
            videoLayout.visibility = VISIBLE
            coverImage.visibility = GONE
        } else {
            videoLayout.visibility = GONE
            coverImage.visibility = VISIBLE
            ImageLoader.getInstance().loadImage(coverImage, nativeAd.mainImage)
        }
        // The base render runs after the views are filled, so the ad is registered with populated
        // views.
        super.bindNativeAd(nativeAd)
        // The entry is removed as it is read, so a rebind of the same ad schedules no second
        // refresh; a missing entry gives 0 and no refresh. E.g. 30000 reloads the same code 30 s
        // after binding.
        val expireTime = expireTimeCache.remove(nativeAd.hashCode()) ?: 0L
        if (expireTime > 0) {
            postDelayed(refresh, expireTime)
        }
    }

    /** Drops the shown ad and any pending refresh. */
    fun clearAd() {
        removeCallbacks(refresh)
        adCode = null
        titleText.text = null
        describeText.text = null
        coverImage.setImageDrawable(null)
        // Drops the media view that renderAd put into the video container.
        videoLayout.removeAllViews()
    }

    override fun destroy() {
        // The timer is cancelled before the ad is released, so no reload stays queued afterwards.
        removeCallbacks(refresh)
        super.destroy()
    }
}
