package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.SplashAdView;

/**
 * Tap on the splash's "go to details" button: reports CLICKED.
 */
public class BrowseClickListener implements View.OnClickListener {

    public final SplashAdView view;

    public BrowseClickListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SplashAdView.notifyStatus(view, Status.CLICKED);
    }
}
