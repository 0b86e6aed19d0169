/*
 * Drives a splash view countdown. Each tick updates the skip label and posts a TICK status with
 * the remaining milliseconds, and finishing closes the view.
 */
package com.syvaren.sdk;

import android.os.CountDownTimer;

import com.syvaren.sdk.api.view.SplashAdView;

import java.util.Locale;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashAdView splashView;

    public SplashCountDownTimer(SplashAdView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.splashView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label shows whole seconds plus one: 2500 ms gives 2.5, which is shown as 3.
        float i = (1.0f * millisUntilFinished) / 1000;
        if (i > 0) {
            SplashAdView.getSkipText(splashView).setText(String.format(Locale.getDefault(), "跳过 %d", ((int) i) + 1));
        } else {
            SplashAdView.getSkipText(splashView).setText("跳过");
        }
        SplashAdView.notifyStatus(splashView, Status.TICK.setVariable(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        this.cancel();
        splashView.close();
    }

}
