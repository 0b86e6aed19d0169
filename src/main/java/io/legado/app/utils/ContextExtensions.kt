package io.legado.app.utils

import android.content.Context
import android.preference.PreferenceManager

/** A string from the app's default preferences. */
fun Context.getPrefString(key: String, defValue: String? = null): String? =
    PreferenceManager.getDefaultSharedPreferences(this).getString(key, defValue)
