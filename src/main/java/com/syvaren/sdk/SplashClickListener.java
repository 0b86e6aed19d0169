package com.syvaren.sdk;

import android.view.View;

import com.syvaren.sdk.api.view.SplashAdView;

public class SplashClickListener implements View.OnClickListener {
    public final SplashAdView view;

    public SplashClickListener(SplashAdView v) {
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        // Skip reporting needs a skip listener that is a SplashAdImpl carrying a DefaultAdMarker.
        if (SplashAdView.getSkipListener(view) != null) {
            AdMarker2 marker = ((SplashAdImpl) SplashAdView.getSkipListener(view)).adMarker;
            if (marker != null) {
                DefaultAdMarker tracker = (DefaultAdMarker) marker;
                // Build the skip report URL once and reuse it afterwards
                if (tracker.skipUrl == null) {
                    tracker.skipUrl = tracker.getUrl("tsu");
                    tracker.skipUrl = tracker.buildUrl(tracker.skipUrl, "3");
                }
                SdkUtils.report(tracker.skipUrl);
            }
        }

        // Finishing the countdown runs its end-of-timer handling; without a timer the view is
        // closed directly.
        if (SplashAdView.getCountDownTimer(view) != null) {
            SplashAdView.getCountDownTimer(view).onFinish();
        } else {
            view.close();
        }
    }
}
