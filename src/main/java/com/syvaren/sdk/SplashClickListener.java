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
        // Skip reporting needs a skip listener that is a SplashAdImpl carrying an AdInfo2.
        if (SplashAdView.getSkipListener(view) != null) {
            AdMarker2 marker = ((SplashAdImpl) SplashAdView.getSkipListener(view)).adModel;
            if (marker != null) {
                AdInfo2 tracker = (AdInfo2) marker;
                // Build the skip report URL once and reuse it afterwards
                if (tracker.skipUrl == null) {
                    tracker.skipUrl = tracker.parseUrls("tsu");
                    tracker.skipUrl = tracker.appendTrackingUrls(tracker.skipUrl, "3");
                }
                SdkUtils.reportList(tracker.skipUrl);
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
