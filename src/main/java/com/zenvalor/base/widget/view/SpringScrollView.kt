/*
 * Lets the content be dragged past the top or bottom edge and spring back on release. While the
 * view is at an edge, outward moves shift the whole view through translationY instead of
 * scrolling, and dragStartY marks where that pull began. Any other move goes to normal
 * NestedScrollView scrolling.
 */
package com.zenvalor.base.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

/**
 * @Description 具有弹簧效果的 ScrollView
 */

class SpringScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?=null,
        defStyle: Int=0) : NestedScrollView(context, attrs) {
    /**
     * Raw screen Y where the current edge pull began. 0f means no pull is being tracked: it is set
     * on the first edge move and cleared on release or on a reverse move.
     */
    private var dragStartY = 0f
    /**
     * The final position is 0f, so starting the spring always returns the view to its resting
     * offset.
     */
    private val translationSpring: SpringAnimation = SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0f)

    // 在顶部下拉或在底部上拉时内容跟随手指偏移，松手后回弹
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Stops a running spring so a new touch takes over from wherever the view sits now.
            MotionEvent.ACTION_DOWN -> translationSpring.cancel()
            MotionEvent.ACTION_MOVE -> if (scrollY <= 0) {
                if (dragStartY == 0f) {
                    dragStartY = ev.rawY
                }
                if (ev.rawY - dragStartY >= 0) {
                    // The offset is a third of the finger travel, so a 90 px pull down gives a
                    // translationY of 30.
                    translationY = (ev.rawY - dragStartY) / 3
                    return true
                } else {
                    // The finger has moved back past the start point, so the offset is dropped and
                    // the move scrolls normally.
                    dragStartY = 0f
                    translationSpring.cancel()
                    translationY = 0f
                    return super.onTouchEvent(ev)
                }
            } else if (scrollY + height >= getChildAt(0).measuredHeight) {
                // At the bottom, scrollY plus the view height reaches the child's measured height.
                // Only upward moves are taken here, and they give a negative translationY.
                if (dragStartY == 0f) {
                    dragStartY = ev.rawY
                }
                if (ev.rawY - dragStartY <= 0) {
                    translationY = (ev.rawY - dragStartY) / 3
                    return true
                } else {
                    dragStartY = 0f
                    translationSpring.cancel()
                    translationY = 0f
                    return super.onTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (translationY != 0f) {
                    translationSpring.start()
                }
                dragStartY = 0f
                return super.onTouchEvent(ev)
            }
        }
        return super.onTouchEvent(ev)
    }

    init {
        // A damping ratio below 1 lets the return overshoot a little before it settles.
        translationSpring.spring.stiffness = 800f
        translationSpring.spring.dampingRatio = 0.5f
    }
}
