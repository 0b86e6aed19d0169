/*
 * Collects the settings that FloatWindowImpl reads when it shows the floating window; each setter
 * returns the builder so calls chain, and most properties can be changed only through those
 * setters. The window also writes back to it: show stores its default icon as the content view,
 * and notifyDataChange reads absoluteXY again, so updating the position with setAbsoluteXY and
 * then notifying moves the window.
 */
package com.tencent.liteav.floatVoiceRoom

import android.view.View
import com.tencent.liteav.floatVoiceRoom.draggable.BaseDraggable

/**
 * Settings of the floating window: its view, where it sits, how it is dragged, what a tap does and
 * on which screens it stays hidden.
 */
class FloatBuilder {

    interface OnViewClick {
        fun startAnima()

        fun click()
    }

    var contentView: View? = null
        private set
    var clickListener: OnViewClick? = null
        private set
    /**
     * Left and top margins in pixels inside the activity's decor view; (0, 0) puts the window in
     * the top-left corner.
     */
    var absoluteXY: Pair<Int, Int> = Pair(0, 0)
        private set
    var draggable: BaseDraggable? = null
        private set
    /**
     * The list itself is public and mutable; addNotShowActivityName skips a name already present,
     * so names added through it appear once.
     */
    val notShowActivityNames: MutableList<String> = ArrayList()
    var isVoice: Boolean = false
        private set
    var currentClzName: String = ""
        private set

    fun setDraggable(draggable: BaseDraggable): FloatBuilder {
        this.draggable = draggable
        return this
    }

    fun addNotShowActivityName(name: String): FloatBuilder {
        if (!notShowActivityNames.contains(name)) {
            notShowActivityNames.add(name)
        }
        return this
    }

    fun setCurrentClzName(name: String): FloatBuilder {
        currentClzName = name
        return this
    }

    fun voice(isVoice: Boolean): FloatBuilder {
        this.isVoice = isVoice
        return this
    }

    fun setAbsoluteXY(x: Int, y: Int): FloatBuilder {
        absoluteXY = Pair(x, y)
        return this
    }

    fun setClickEnable(listener: OnViewClick?): FloatBuilder {
        clickListener = listener
        return this
    }

    fun setContentView(view: View?): FloatBuilder {
        contentView = view
        return this
    }
}
