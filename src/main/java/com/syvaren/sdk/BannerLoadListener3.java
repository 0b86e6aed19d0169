/*
 * Receives a native ad load result for a web bridge and renders it as a banner. Both outcomes are
 * reported to the bridge as text messages. On success, when the bridge has a container, the ad's
 * image, title, description and mark go into a Bundle for a BannerAdView. The native ad is then
 * bound to that container with the bridge as its status listener.
 */
package com.syvaren.sdk;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.syvaren.sdk.api.view.BannerAdView;
import com.syvaren.sdk.api.view.BrowseActivity;

public class BannerLoadListener3 implements OnLoadListener {

    public final BrowseActivity.JsBridge adCallback;

    public BannerLoadListener3(BrowseActivity.JsBridge adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void onLoadFailed(final int code, final String scopeId) {
        // Code and text are joined into one message, e.g. code 1001 gives "onAdFailed: 1001 - "
        // followed by the text.
        adCallback.sendCallback("onAdFailed: " + code + " - " + scopeId);
    }

    @Override
    public void onLoaded(@NonNull Object data) {
        BannerAdView bannerView;
        // The loaded object must be a NativeAd; anything else throws ClassCastException.
        NativeAd nativeAd = (NativeAd) data;
        adCallback.sendCallback("onAdLoaded");
        FrameLayout container = adCallback.container;
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            bannerView = new BannerAdView(adCallback.container.getContext());
            Bundle data2 = new Bundle();
            data2.putString("imageUrl", nativeAd.getMainImage());
            data2.putString("title", nativeAd.getTitle());
            data2.putString("desc", nativeAd.getDesc());
            data2.putString("mark", nativeAd.getMark());
            bannerView.setBannerData(data2);
            bannerView.setStatusChangedListener(new CloseListener(this));
            adCallback.container.addView(bannerView);
            // The banner view is added before applyContainer binds the ad to the same container.
            nativeAd.setOnStatusChangedListener(adCallback);
            nativeAd.applyContainer(adCallback.container, null, null);
        }
    }

}
