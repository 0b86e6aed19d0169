package com.tencent.liteav.floatVoiceRoom

import android.app.Activity
import android.app.Application

/**
 * 悬浮窗接口
 * show hide 操作悬浮窗的显示和隐藏
 * registerActivityLifecycle 注册Activity的生命周期监听
 * unRegisterActivityLifecycle  移除Activity的生命周期监听
 * notifyDataChange  通知刷新
 */
interface IFloatWindow {
    /**
     * 显示在当前页面
     */
    fun show(activity: Activity)

    /**
     * 隐藏悬浮窗
     */
    fun hide()

    /**
     * 注册Activity生命周期
     */
    fun registerActivityLifecycle(application: Application)

    /**
     * 移除Activity生命周期监听
     */
    fun unRegisterActivityLifecycle()

    /**
     * Called right after the builder's position changes, as updateLocation does, so the window can
     * show the new coordinates.
     */
    fun notifyDataChange()
}
