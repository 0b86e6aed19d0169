/*
 * Shows one native ad as a list row with a cover or video, a title and a description. The init
 * block inflates the row into the NativeADView base, gives the base the video container and the
 * views that count as ad clicks, and turns the base's status changes into calls on the row's own
 * listener. loadAd asks the base to load by the code string of an ADCode. On success, bindNativeAd
 * fills the row and then the listener hears onLoaded.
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

/** The native ad row of a topic's detail list: cover, title, description and a close button. */
class SubjectAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeADView(context, attrs) {

    /**
     * The host list gets these callbacks through null-safe calls, so when no listener is set,
     * nothing happens.
     */
    interface OnSubjectStatusListener {
        fun onClose()

        fun onLoaded()

        fun onClick()
    }

    private val coverImage: ImageView
    private val videoLayout: FrameLayout
    private val titleText: TextView
    private val describeText: TextView
    private val closeButton: ImageView
    private var subjectStatusListener: OnSubjectStatusListener? = null

    init {
        // This call has to stay first, because the lookups below need the inflated layout.
        addAdLayout(R.layout.pxin_ad_banner_view, null)
        coverImage = findViewById(R.id.iv_cover)
        videoLayout = findViewById(R.id.layout_video)
        titleText = findViewById(R.id.tv_title)
        describeText = findViewById(R.id.tv_describe)
        closeButton = findViewById(R.id.iv_close)
        setVideoLayout(videoLayout)
        // Only these four views are click targets. The close button is left out, so tapping it
        // runs closeAd instead of counting as an ad click.
        setClickViews(coverImage, videoLayout, titleText, describeText)
        closeButton.setOnClickListener { closeAd() }
        // Statuses other than CLICKED and CLOSED are ignored here.
        setOnStatusChangedListener { status ->
            when (status) {
                Status.CLICKED -> subjectStatusListener?.onClick()
                Status.CLOSED -> subjectStatusListener?.onClose()
                else -> {}
            }
        }
    }

    fun setOnSubjectStatuaListener(listener: OnSubjectStatusListener?) {
        subjectStatusListener = listener
    }

    fun loadAd(code: ADCode) {
        loadNativeAd(code.code, object : OnLoadListener<NativeAd> {
            override fun onLoaded(nativeAd: NativeAd) {
                bindNativeAd(nativeAd)
                subjectStatusListener?.onLoaded()
            }

            override fun onLoadFailed(code: Int, message: String?) {
            }
        })
    }

    override fun bindNativeAd(nativeAd: NativeAd) {
        titleText.text = nativeAd.title
        describeText.text = nativeAd.desc
        // A video ad shows the video container and hides the cover. An image ad does the reverse
        // and loads mainImage into the cover.
        if (nativeAd.isVideoAd()) {
            videoLayout.visibility = VISIBLE
            coverImage.visibility = GONE
        } else {
            videoLayout.visibility = GONE
            coverImage.visibility = VISIBLE
            ImageLoader.getInstance().loadImage(coverImage, nativeAd.mainImage)
        }
        // The base's binding runs last, after this row's own views are filled.
        super.bindNativeAd(nativeAd)
    }
}
