/*
 * Click listener that dismisses the given AppInfoDialog whichever view was clicked.
 */
package com.syvaren.sdk;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AppInfoDialog dialog;

    public DismissClickListener(AppInfoDialog appInfoDialog) {
        this.dialog = appInfoDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
