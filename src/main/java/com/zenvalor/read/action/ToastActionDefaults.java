/*
 * Shows short toasts for ToastAction from any thread. Each overload turns its input into text, and
 * showMessage shows it.
 */
package com.zenvalor.read.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Bodies of {@link ToastAction}: a short toast on the main thread; empty text shows nothing.
 */
public final class ToastActionDefaults {

    /**
     * This handler is bound to the main looper, and messages from other threads are posted to it
     * to be shown.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastActionDefaults() {
    }

    public static void showToast(Context context, Object msg) {
        // A null object becomes null and shows nothing. Any other object is shown as its
        // String.valueOf text, so 42 shows "42".
        showMessage(context, msg == null ? null : String.valueOf(msg));
    }

    public static void showStringHint(Context context, @StringRes int resId) {
        showMessage(context, context.getString(resId));
    }

    public static void showMessage(Context context, CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
