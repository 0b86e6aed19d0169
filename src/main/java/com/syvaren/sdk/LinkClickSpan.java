/*
 * Clickable text span that opens its stored link text as a URL through the dispatcher and draws
 * itself in the splash view's info-text colour.
 */
package com.syvaren.sdk;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.SplashAdView;

public class LinkClickSpan extends ClickableSpan {

    public final String linkText;
    public final SplashAdView splashAdView;

    public LinkClickSpan(SplashAdView sv, String text) {
        splashAdView = sv;
        linkText = text;
    }

    @Override
    public void onClick(@NonNull View widget) {
        AdActionDispatcher.SingletonHolder.INSTANCE.openUrl(linkText);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super, so the info text's current colour replaces the link colour
        // ClickableSpan sets, while the underline it adds stays.
        ds.setColor(SplashAdView.getInfoText(splashAdView).getCurrentTextColor());
    }
}
