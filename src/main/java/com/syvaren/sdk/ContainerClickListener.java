package com.syvaren.sdk;

import android.view.View;

/**
 * Click on one of a native ad's creatives: reports CLICKED to the ad.
 */
public class ContainerClickListener implements View.OnClickListener {

    public final NativeAdImpl ad;

    public ContainerClickListener(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        ad.onStatusChanged(Status.CLICKED);
    }
}
