/*
 * Moves the floating view with the finger and treats a short, nearly still touch as a click.
 * ACTION_DOWN records the start point and time. Each ACTION_MOVE adds the raw-pixel delta to the
 * builder's position, clamps it to the screen and applies it through updateLocation. ACTION_UP or
 * ACTION_CANCEL decides whether to fire the click listener.
 */
package com.tencent.liteav.floatVoiceRoom.draggable

import android.view.MotionEvent
import android.view.View
import com.tencent.liteav.floatVoiceRoom.FloatWindow

/**
 * 移动实现
 *
 */
class MovingDraggable : BaseDraggable() {
    private var mPrevX = 0f
    private var mPrevY = 0f
    private var xInScreen = 0f
    private var yInScreen = 0f
    private var lastClickTime: Long = 0
    private var mLastTouchDownTime: Long = 0

    //是否快速点击
    private fun isFastDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // Only an accepted click updates lastClickTime, so taps at 0, 300 and 600 ms fire at 0 and
        // 600 ms.
        if (time - lastClickTime < 500) {
            return true
        }
        lastClickTime = time
        return false
    }

    /**
     * 判断是否是点击事件
     */
    private val isOnClickEvent: Boolean
        get() {
            val curTime = System.currentTimeMillis()
            val duration = curTime - mLastTouchDownTime
            // This is measured from ACTION_DOWN to the moment the getter is read, so a press of
            // 100 ms or more is never a click.
            return duration < 100
        }
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastTouchDownTime = System.currentTimeMillis()
                mPrevX = event.rawX
                xInScreen = event.rawX
                mPrevY = event.rawY
                yInScreen = event.rawY
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // A click must end within 5 px of the down point on both axes and within 100 ms;
                // ACTION_CANCEL is judged the same way as ACTION_UP.
                if (Math.abs(xInScreen - event.rawX) < 5f && Math.abs(yInScreen - event.rawY) < 5f && isOnClickEvent) {
                    if (!isFastDoubleClick() && floatBuilder.clickListener != null) {
                        floatBuilder.clickListener!!.click()
                        FloatWindow.instance.hide()
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX
                val y = event.rawY
                // Each delta is taken from the previous event rather than from the down point, so
                // the position builds up step by step.
                val moveX = x - mPrevX
                val moveY = y - mPrevY

                var newX = floatBuilder.absoluteXY.first + moveX
                var newY = floatBuilder.absoluteXY.second + moveY

                mPrevX = event.rawX
                mPrevY = event.rawY

                //如果到达最左边，设置 newX = 0,超出屏幕范围，view过不去
                if (newX < 0) {
                    newX = 0f
                }
                //如果到达最右边，设置 newX = mWidth - contentView.width
                if (newX > mWidth - floatBuilder.contentView?.width!!) {
                    newX = (mWidth - floatBuilder.contentView?.width!!).toFloat()
                }
                //如果到达最上边，设置 newY = 0;
                if (newY < 0) {
                    newY = 0f
                }
                //如果到达最下边,设置 newY = mHeight - contentView.height * 2
                if (newY > mHeight - floatBuilder.contentView?.height!! * 2) {
                    newY = (mHeight - floatBuilder.contentView?.height!! * 2).toFloat()
                }
                updateLocation(newX.toInt(), newY.toInt())
            }

        }
        // Returning false leaves every event unconsumed for the view's own handling.
        return false
    }
}
