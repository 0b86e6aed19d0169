package com.syvaren.sdk;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * Bridges interstitial loading to the page: failure and load become callback strings, and a loaded
 * ad is shown at once with the bridge as its status listener.
 */
public class InterstitialLoadListener implements OnLoadListener {
    public final BrowseActivity.JsBridge browseListener;

    public InterstitialLoadListener(BrowseActivity.JsBridge browseListener) {
        this.browseListener = browseListener;
    }

    @Override
    public void onLoadFailed(int code, String message) {
        browseListener.sendCallback("onAdFailed: " + code + " - " + message);
    }

    @Override
    public void onLoaded(@NonNull Object object) {
        InterstitialAd interstitialAd = (InterstitialAd) object;
        browseListener.sendCallback("onAdLoaded");
        interstitialAd.setOnStatusChangedListener(browseListener);
        interstitialAd.show();
    }
}
