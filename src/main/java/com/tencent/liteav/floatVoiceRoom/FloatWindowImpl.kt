/*
 * Attaches the builder's content view to an activity's decor view and detaches it again,
 * remembering the activity it last showed on. show first calls hide, so the view is taken from any
 * old parent before it is added again. registerActivityLifecycle hooks a new ActivityLifecycle
 * into the application, dropping any earlier one first, and unRegisterActivityLifecycle undoes
 * that.
 */
package com.tencent.liteav.floatVoiceRoom

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.liteav.trtcvoiceroom.R
import util.ScreenUtils

/**
 * The floating window: the builder's view laid over the resumed screen at the builder's position.
 * With no view given, it shows the room's round icon.
 */
class FloatWindowImpl(val builder: FloatBuilder) : IFloatWindow {

    var activity: Activity? = null
        private set
    private var lifecycle: ActivityLifecycle? = null
    private var application: Application? = null

    override fun show(activity: Activity) {
        hide()
        this.activity = activity
        // With no content view set, a default icon is built and stored in the builder, so later
        // hide and notifyDataChange calls find it.
        val view = builder.contentView ?: ImageView(activity).also {
            it.setImageResource(R.drawable.trtcvoiceroom_float_icon)
            builder.setContentView(it)
        }
        // The window is a square of this size on both sides, whatever view it shows.
        val size = ScreenUtils.dp(56)
        val params = FrameLayout.LayoutParams(size, size)
        params.leftMargin = builder.absoluteXY.first
        params.topMargin = builder.absoluteXY.second
        (activity.window.decorView as ViewGroup).addView(view, params)
        // The draggable, if any, is bound on every show and receives this window.
        builder.draggable?.bindingFloatWindow(this)
    }

    override fun hide() {
        // Before any content view exists there is nothing to remove; a view with no parent is left
        // as it is.
        val view = builder.contentView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun registerActivityLifecycle(application: Application) {
        unRegisterActivityLifecycle()
        this.application = application
        lifecycle = ActivityLifecycle(this).also { application.registerActivityLifecycleCallbacks(it) }
    }

    override fun unRegisterActivityLifecycle() {
        // Unregistering uses the application saved at registration; lifecycle is then cleared, so
        // a second call does nothing.
        lifecycle?.let { application?.unregisterActivityLifecycleCallbacks(it) }
        lifecycle = null
    }

    override fun notifyDataChange() {
        // Does nothing until show has given the view FrameLayout params; reassigning layoutParams
        // makes the view lay out again with the new margins.
        val params = builder.contentView?.layoutParams as? FrameLayout.LayoutParams ?: return
        params.leftMargin = builder.absoluteXY.first
        params.topMargin = builder.absoluteXY.second
        builder.contentView?.layoutParams = params
    }
}
