/*
 * Keeps one shared loading dialog in the static mProgress field. Each show call first dismisses
 * and clears the current dialog, then builds a non-cancelable dialog from the loading style and
 * progress layout. The dismiss calls close it and null the field, so isProgressShowing reads false
 * until the next show.
 */
package com.zenvalor.lib.http.model;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvalor.read.R;

public class ProgressManger {

    public static Dialog mProgress;


    public ProgressManger() {
    }


    public static Dialog showProgress(Context context) {
        return showProgressWithMessage(context, "");
    }

    public static Dialog show(Context context) {
        return showProgress(context);
    }

    public static void dismiss() {
        dismissProgress();
    }


    public static void dismissProgress() {
        if (mProgress == null) {
            return;
        }
        DialogUtil.dismissSafely(mProgress);
        // Cleared after dismissal so the next show builds a fresh dialog and isProgressShowing
        // returns false.
        mProgress = null;
    }


    public static Dialog showProgressWithMessage(Context context, String msg) {
        try {
            // Closing the earlier dialog first matters because otherwise it would stay on screen
            // with no reference left to dismiss it.
            dismissProgress();
            mProgress = new Dialog(context, R.style.LoadingDialog);
            mProgress.setCancelable(false);
            mProgress.setTitle(null);
            View view = LayoutInflater.from(context).
                    inflate(R.layout.dialog_progress, null);


            mProgress.setContentView(view);
            mProgress.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building or showing throws, the exception is only printed, and the result is null or
        // a dialog that never appeared.
        return mProgress;
    }

    public static boolean isProgressShowing() {
        return mProgress != null && mProgress.isShowing();
    }
}
