/*
 * Relays a banner load result to a JsBridge as callback text. On success it also makes the
 * bridge's container visible, if there is one, sets the bridge as the status listener and shows
 * the banner in that container.
 */
package com.syvaren.sdk;

import android.view.View;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.BrowseActivity;

public class BannerLoadListener2 implements OnLoadListener {
    public final BrowseActivity.JsBridge callback;

    public BannerLoadListener2(BrowseActivity.JsBridge callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        this.callback.sendCallback("onAdFailed: " + code + " - " + msg);
    }

    @Override
    public void onLoaded(@NonNull Object ad) {
        // Assumes the loader passes a BannerAd; any other type throws ClassCastException.
        BannerAd bannerAd = (BannerAd)ad;
        this.callback.sendCallback("onAdLoaded");
        if (this.callback.container != null) {
            this.callback.container.setVisibility(View.VISIBLE);
            bannerAd.setOnStatusChangedListener(this.callback);
            bannerAd.show(this.callback.container);
        }
    }
}
