/*
 * Click handler that hides a banner view and reports CLOSED to the banner's status listener, if
 * one is set.
 */
package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.BannerAdView;

public class BannerCloseListener implements View.OnClickListener {
    public final BannerAdView view;

    public BannerCloseListener(BannerAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        if (BannerAdView.getStatusListener(view) != null) {
            BannerAdView.getStatusListener(view).onStatusChanged(Status.CLOSED);
        }
    }
}
