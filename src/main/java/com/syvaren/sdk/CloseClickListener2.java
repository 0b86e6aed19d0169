/*
 * Handles a close click by dismissing the dialog and then finishing the browsing activity that
 * shows it.
 */
package com.syvaren.sdk;

import android.app.Dialog;
import android.view.View;

import com.syvaren.sdk.api.view.BrowseActivity;

public class CloseClickListener2 implements View.OnClickListener {
    public final BrowseActivity activity;
    public final Dialog dialog;

    public CloseClickListener2(BrowseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so its window is not left attached to an activity that is
        // finishing.
        dialog.dismiss();
        activity.finish();
    }
}
