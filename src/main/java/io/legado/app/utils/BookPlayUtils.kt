package io.legado.app.utils

/** Listening helpers. */
object BookPlayUtils {

    /**
     * The online engine's speed argument for a real speed: 1.0 (normal) is 50, each tenth of
     * speed 10 more, kept within 0..100.
     */
    @JvmStatic
    fun realToArg(speed: Float): Int = (50 + (speed - 1f) * 100).toInt().coerceIn(0, 100)
}
