// Stand-in for the SVGA player's view (not on Maven Central): no rendering; "playing" an
// animation shows the view for a fixed time, then reports it finished.
package com.opensource.svgaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    var isAnimating = false
        private set
    private var callback: SVGACallback? = null
    private var videoItem: SVGAVideoEntity? = null
    private val finish = Runnable {
        isAnimating = false
        callback?.onFinished()
    }

    fun setCallback(callback: SVGACallback?) {
        this.callback = callback
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {
        if (videoItem == null) {
            return
        }
        isAnimating = true
        postDelayed(finish, PLAY_MS)
    }

    fun stopAnimation() {
        removeCallbacks(finish)
        isAnimating = false
    }

    companion object {
        private const val PLAY_MS = 2000L
    }
}
