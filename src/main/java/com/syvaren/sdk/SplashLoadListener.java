/*
 * Turns a loaded splash ad into the SDK result via converter.mergeAd and passes it to the
 * superclass's onSuccess. request must be a ReportSession and response a SplashAd, otherwise the
 * casts throw ClassCastException.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * Converts the loaded splash ad before passing the result on.
 */
public class SplashLoadListener extends AbstractLoadCallback {

    public final SplashAdLoader3 converter;

    public SplashLoadListener(SplashAdLoader3 converter, OnLoadListener listener) {
        super(listener);
        this.converter = converter;
    }

    @Override
    public void onSuccess(@NonNull Object request, @NonNull Object response) {
        ReportSession session = (ReportSession) request;
        SplashAd source = (SplashAd) response;
        super.onSuccess(session, this.converter.mergeAd(session, source));
    }

}
