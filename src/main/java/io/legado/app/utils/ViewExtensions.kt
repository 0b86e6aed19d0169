package io.legado.app.utils

import android.view.View

/** Visibility shorthands the reader's views call. */
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** The activity the view is shown in, null when its context is none. */
val View.activity: androidx.appcompat.app.AppCompatActivity?
    get() {
        var c = context
        while (c is android.content.ContextWrapper) {
            if (c is androidx.appcompat.app.AppCompatActivity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }

/** This many dp in pixels, at the screen's density. */
fun Int.dpToPx(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
