/*
 * Gives floating-window drag handlers their shared setup. Binding stores the window, reads the
 * screen size from the FloatWindowImpl's activity as drag bounds, and installs this listener on
 * the builder's content view. Subclasses then move the view through updateLocation, so binding
 * must happen first or the bounds stay zero.
 */
package com.tencent.liteav.floatVoiceRoom.draggable

import android.view.View
import com.tencent.liteav.floatVoiceRoom.FloatBuilder
import com.tencent.liteav.floatVoiceRoom.FloatWindow
import com.tencent.liteav.floatVoiceRoom.FloatWindowImpl
import com.tencent.liteav.floatVoiceRoom.IFloatWindow
import util.ScreenUtils

/**
 * 悬浮窗的拖动操作实现
 */
abstract class BaseDraggable : View.OnTouchListener {
    var mWidth = 0
    var mHeight = 0
    var floatWindow: IFloatWindow? = null
    val floatBuilder: FloatBuilder by lazy {
        FloatWindow.init()
    }

    /**
     * 绑定到悬浮窗
     *
     * @param floatWindow
     */
    fun bindingFloatWindow(floatWindow: IFloatWindow) {
        this.floatWindow = floatWindow
        //获取屏幕宽高
        mWidth = ScreenUtils.getScreenWidth((this.floatWindow as FloatWindowImpl).activity)
        mHeight = ScreenUtils.getScreenHeight((this.floatWindow as FloatWindowImpl).activity)

        floatBuilder.contentView?.setOnTouchListener(this)
    }

    fun updateLocation(x: Int, y: Int) {
        floatBuilder.setAbsoluteXY(x, y)
        floatWindow?.notifyDataChange()
    }
}
