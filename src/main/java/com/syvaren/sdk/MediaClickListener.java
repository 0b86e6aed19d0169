package com.syvaren.sdk;

import android.view.View;

/**
 * Click on a native ad's video: reports CLICKED to the ad.
 */
public class MediaClickListener implements View.OnClickListener {

    public final NativeAdImpl ad;

    public MediaClickListener(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.onStatusChanged(Status.CLICKED);
    }
}
