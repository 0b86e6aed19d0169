/*
 * Lazily creates one synchronized FloatBuilder and a FloatWindowImpl built from it. init() returns
 * that builder for setup, and instance exposes the same window.
 */
package com.tencent.liteav.floatVoiceRoom

object FloatWindow {
    private val builder: FloatBuilder by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        FloatBuilder()
    }
    private val floatWindow: FloatWindowImpl by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        FloatWindowImpl(this.builder)
    }

    val instance: IFloatWindow
        get() = floatWindow

    /**
     * 初始化建造者
     */
    fun init(): FloatBuilder {
        return builder
    }
}
