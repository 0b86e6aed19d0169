package com.zenvalor.read.action;

import androidx.annotation.StringRes;

/**
 * Short messages shown by a screen. The screen supplies the three show methods (usually through
 * {@link ToastActionDefaults}); the toast overloads forward to them.
 */
public interface ToastAction {

    void showToast(Object msg);

    void showStringHint(@StringRes int resId);

    void showMessage(CharSequence msg);

    default void toast(CharSequence text) {
        showMessage(text);
    }

    default void toast(@StringRes int id) {
        showStringHint(id);
    }

    default void toast(Object object) {
        showToast(object);
    }
}
