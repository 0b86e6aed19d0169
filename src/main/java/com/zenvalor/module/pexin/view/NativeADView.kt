package com.zenvalor.module.pexin.view

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvalor.module.pexin.bean.AdStrategy
import com.zenvalor.module.pexin.loader.AdLoader
import com.syvaren.sdk.NativeAd
import com.syvaren.sdk.OnLoadListener
import com.syvaren.sdk.OnStatusChangedListener
import com.syvaren.sdk.Status
import app.ad.callback.AdEventTracker

/**
 * Base of the self-rendered (native) ad views: loads a native ad for an ad code through the
 * strategy loaders, binds its texts and images in the subclass's layout, registers the clickable
 * views and the video view with the ad, and passes the ad's status changes on.
 * A placeholder, when added, shows until an ad is rendered.
 */
open class NativeADView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AdLoader {

    var nativeAd: NativeAd? = null
        private set
    var adStrategy: AdStrategy? = null
        private set

    private var placeholder: View? = null
    private var adLayout: View? = null
    private val creativeViews = ArrayList<View>()
    private val clickViews = ArrayList<View>()
    private var logoView: View? = null
    private var logoLayoutParams: LayoutParams? = null
    private var videoLayout: ViewGroup? = null
    private var statusListener: OnStatusChangedListener? = null
    private var tracker: AdEventTracker<NativeAd>? = null

    /** Answers go to the main thread even before this view is attached (a row added on load). */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shown until an ad is rendered. */
    fun addPlaceholder(view: View, params: ViewGroup.LayoutParams?) {
        placeholder?.let { removeView(it) }
        placeholder = view
        addView(view, params ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Inflates the ad's layout into this view; params null keeps the layout's own. */
    fun addAdLayout(layoutId: Int, params: ViewGroup.LayoutParams?): View {
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        addView(view, params ?: view.layoutParams)
        adLayout = view
        return view
    }

    fun inflateLayout(layoutId: Int, params: ViewGroup.LayoutParams?): View {
        return addAdLayout(layoutId, params)
    }

    /** The state before an ad: the placeholder shows, the ad's layout waits hidden behind it. */
    fun initState() {
        if (placeholder != null) {
            placeholder?.visibility = VISIBLE
            adLayout?.visibility = GONE
        }
    }

    /** Views that show the ad's creatives; they take clicks too. */
    fun bindViews(vararg views: View?) {
        creativeViews.clear()
        views.filterNotNullTo(creativeViews)
    }

    fun setClickViews(vararg views: View?) {
        clickViews.clear()
        views.filterNotNullTo(clickViews)
    }

    /** Where the network's ad logo goes; the view, if any, is the layout's own ad tag. */
    fun setAdLogoLayout(view: View?, params: LayoutParams?) {
        logoView = view
        logoLayoutParams = params
    }

    /** The container that receives the ad's media (video) view. */
    fun setVideoLayout(layout: ViewGroup?) {
        videoLayout = layout
    }

    /** Adds a view of the subclass's own to the video container (or to this view without one). */
    fun addVideoView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        val parent = videoLayout ?: this
        if (params != null) parent.addView(view, params) else parent.addView(view)
    }

    fun setOnStatusChangedListener(listener: OnStatusChangedListener?) {
        statusListener = listener
    }

    /** Material types 4, 7 and 8 are video (square, landscape, portrait). */
    fun NativeAd.isVideoAd(): Boolean {
        val type = materialType
        return type == 4 || type == 7 || type == 8
    }

    /** The ad carries a video to play: a video material type or a known video duration. */
    fun hasVideoMaterial(ad: NativeAd): Boolean = ad.isVideoAd() || ad.videoDuration > 0

    /** Ad type 1 is an app (download) ad. */
    fun isDownloadAd(ad: NativeAd): Boolean = ad.adType == 1

    /** The ad's source mark ("广告" and the like); hidden when it has none. */
    fun bindMarkText(view: TextView?, ad: NativeAd) {
        if (view == null) return
        val mark = ad.mark
        if (TextUtils.isEmpty(mark)) {
            view.visibility = GONE
        } else {
            view.text = mark
            view.visibility = VISIBLE
        }
    }

    /** Subclasses fill their views first, then call this to hand the views to the ad. */
    open fun bindNativeAd(nativeAd: NativeAd) {
        renderAd(nativeAd)
    }

    fun bindAd(nativeAd: NativeAd) {
        bindNativeAd(nativeAd)
    }

    open fun renderAd(ad: NativeAd) {
        if (nativeAd != null && nativeAd !== ad) {
            nativeAd?.destroy()
        }
        nativeAd = ad
        placeholder?.visibility = GONE
        adLayout?.visibility = VISIBLE
        logoView?.visibility = VISIBLE
        visibility = VISIBLE
        // The tracker of this view's load keeps reporting its own ad's events.
        val adTracker = tracker?.takeIf { it.mSourceAd === ad }
        ad.setOnStatusChangedListener { status ->
            adTracker?.onStatusChanged(status)
            statusListener?.onStatusChanged(status)
        }
        val video = videoLayout
        if (video != null && hasVideoMaterial(ad)) {
            val media = ad.applyMediaView(context)
            if (media != null) {
                video.removeAllViews()
                (media.parent as? ViewGroup)?.removeView(media)
                video.addView(media, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }
        val clickable = ArrayList<View>(creativeViews)
        clickViews.filterNotTo(clickable) { clickable.contains(it) }
        ad.applyContainer(this, clickable, logoLayoutParams)
    }

    /** Called with the strategy the server sent for the ad code being loaded (null without one). */
    open fun onStrategyLoaded(adStrategy: AdStrategy?) {
        this.adStrategy = adStrategy
    }

    override fun handleStrategy(strategy: AdStrategy?) {
        mainHandler.post { onStrategyLoaded(strategy) }
    }

    /** Shows the cover in place of the video: the video pauses. */
    open fun showCoverImage() {
        nativeAd?.pauseVideo()
    }

    /** Shows the video again: it resumes. */
    open fun showVideoLayer() {
        nativeAd?.resumeVideo()
    }

    /** Loads a native ad for the code; the listener gets it (or the failure) on the main thread. */
    fun loadNativeAd(code: String, listener: OnLoadListener<NativeAd>?) {
        val activity = context as? Activity ?: return
        if (activity.isDestroyed) return
        val eventTracker = object : AdEventTracker<NativeAd>(activity) {
            private var failed = false

            override fun onLoaded(baseAd: NativeAd) {
                super.onLoaded(baseAd)
                if (failed) return
                mainHandler.post { if (tracker === this) listener?.onLoaded(baseAd) }
            }

            override fun onLoadFailed(code: Int, message: String?) {
                failed = true
                super.onLoadFailed(code, message)
                mainHandler.post { listener?.onLoadFailed(code, message) }
            }
        }
        tracker = eventTracker
        loadNative(activity, code, eventTracker)
    }

    fun loadAd(code: String, listener: OnLoadListener<NativeAd>?) {
        loadNativeAd(code, listener)
    }

    fun load(code: String, listener: OnLoadListener<NativeAd>?) {
        loadNativeAd(code, listener)
    }

    /** Closed by the user: hidden, its listener told, the ad released. */
    fun closeAd() {
        visibility = GONE
        statusListener?.onStatusChanged(Status.CLOSED)
        destroy()
    }

    open fun pause() {
        nativeAd?.pauseVideo()
    }

    open fun resume() {
        nativeAd?.resumeVideo()
    }

    open fun destroy() {
        nativeAd?.destroy()
        nativeAd = null
        tracker = null
    }

    fun release() {
        destroy()
    }
}
