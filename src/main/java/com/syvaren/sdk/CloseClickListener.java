package com.syvaren.sdk;

import android.view.View;

/**
 * The interstitial dialog's close button: dismissing the dialog reports CLOSED to its listener.
 */
public class CloseClickListener implements View.OnClickListener {

    public final InterstitialDialog dialog;

    public CloseClickListener(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
