package io.legado.app.utils

/** Colour helpers. */
object ColorUtils {

    /** The colour with its alpha set to `alpha` (0..1). */
    fun withAlpha(color: Int, alpha: Float): Int {
        val a = (alpha.coerceIn(0f, 1f) * 255).toInt()
        return (color and 0x00FFFFFF) or (a shl 24)
    }
}
