// Stand-in for the SVGA player's parser (not on Maven Central): no decoding; the animation is
// handed back by its address, on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

class SVGAParser private constructor() {

    interface ParseCallback {
        fun onComplete(videoItem: SVGAVideoEntity)

        fun onError()
    }

    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromUrl(url: URL, callback: ParseCallback, playCallback: Any?) {
        Handler(Looper.getMainLooper()).post { callback.onComplete(SVGAVideoEntity(url)) }
    }

    companion object {
        private val parser = SVGAParser()

        @JvmStatic
        fun getInstance(): SVGAParser = parser
    }
}
