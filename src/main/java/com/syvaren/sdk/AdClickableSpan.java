/*
 * A span whose text is used as a URL: a tap passes the stored text to the AdActionDispatcher
 * singleton's openUrl, and drawing keeps the default link style but takes the current text color
 * of the splash view's info text.
 */
package com.syvaren.sdk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.SplashAdView;

/**
 * 可点击的文字
 */
public class AdClickableSpan extends ClickableSpan {
    public final String text;
    public final SplashAdView splashView;

    public AdClickableSpan(SplashAdView splashView, String text) {
        this.splashView = splashView;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        AdActionDispatcher.SingletonHolder.INSTANCE.openUrl(this.text);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        int color = SplashAdView.getInfoText(splashView).getCurrentTextColor();
        ds.setColor(color);
    }
}
