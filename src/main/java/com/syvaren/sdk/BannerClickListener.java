package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.BannerAdView;

/**
 * A click on the banner is passed to its status listener as CLICKED.
 */
public class BannerClickListener implements View.OnClickListener {
    public final BannerAdView view;

    public BannerClickListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (BannerAdView.getStatusListener(view) != null) {
            BannerAdView.getStatusListener(view).onStatusChanged(Status.CLICKED);
        }
    }
}
