/*
 * Shows or hides the floating voice-room window as activities change. Each resume hides it if the
 * activity's simple class name is in the builder's excluded list, and otherwise shows it over that
 * activity when the builder's voice flag is set. Every pause hides it.
 */
package com.tencent.liteav.floatVoiceRoom

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycle : Application.ActivityLifecycleCallbacks {
    private val floatWindow: IFloatWindow

    constructor(floatWindow: IFloatWindow) {
        this.floatWindow = floatWindow
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        //如果不展示小窗显示的类列表中有当前类，则不展示小窗
        if ((floatWindow as FloatWindowImpl).builder.notShowActivityNames.contains(activity.javaClass.simpleName)) {
            floatWindow.hide()
        } else if ((floatWindow as FloatWindowImpl).builder.isVoice) {
            //语音房已经开播
            //当前类，展示小窗
            floatWindow.show(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Hiding here lets the next resumed activity decide again whether to show it.
        floatWindow.hide()
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
