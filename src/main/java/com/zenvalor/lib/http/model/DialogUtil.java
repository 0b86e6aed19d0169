/*
 * Closes a dialog while keeping both a null reference and any exception thrown by dismiss from
 * reaching the caller.
 */
package com.zenvalor.lib.http.model;

import android.app.Dialog;

public class DialogUtil {

    public DialogUtil() {
    }

    public static void dismissSafely(Dialog dialog) {
        if(dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }

        }
    }
}
