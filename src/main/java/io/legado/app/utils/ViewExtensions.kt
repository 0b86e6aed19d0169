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
