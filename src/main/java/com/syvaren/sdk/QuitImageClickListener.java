package com.syvaren.sdk;

import android.app.Dialog;
import android.view.View;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * The picture of BrowseActivity's quit dialog: closes the dialog and stays on the page (the close
 * button, CloseClickListener2, leaves it).
 */
public class QuitImageClickListener implements View.OnClickListener {
    public final BrowseActivity activity;
    public final Dialog dialog;

    public QuitImageClickListener(BrowseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
