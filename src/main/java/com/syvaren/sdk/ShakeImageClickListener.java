package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.SplashAdView;

/**
 * Tap (or shake) on the splash's shake prompt: reports CLICKED.
 */
public class ShakeImageClickListener implements View.OnClickListener {

    public final SplashAdView view;

    public ShakeImageClickListener(SplashAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SplashAdView.notifyStatus(view, Status.CLICKED);
    }
}
