// Stand-in for the SVGA player (not on Maven Central): an animation as loaded, only its address.
package com.opensource.svgaplayer

import java.net.URL

class SVGAVideoEntity(val url: URL)
