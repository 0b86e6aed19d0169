// Stand-in for the SVGA player's playback callback (not on Maven Central).
package com.opensource.svgaplayer

interface SVGACallback {
    fun onPause()

    fun onFinished()

    fun onRepeat()

    fun onStep(frame: Int, percentage: Double)
}
