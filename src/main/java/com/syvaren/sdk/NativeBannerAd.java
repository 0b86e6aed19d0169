/*
 * Shows a native ad as a banner. show builds a BannerAdView from the ad model's image, app key,
 * title and description. It then adds the view returned by applyContainer to the caller's
 * container. destroy detaches the view's listener and removes the view from whatever parent it
 * has.
 */
package com.syvaren.sdk;

import android.os.Bundle;
import android.view.ViewGroup;

import com.syvaren.sdk.api.view.BannerAdView;

import org.json.JSONObject;

/**
 * The API network's banner ad: renders its material in a BannerAdView and receives that view's
 * click, close and error statuses itself.
 */
public class NativeBannerAd extends NativeAdImpl implements BannerAd {

    public BannerAdView bannerView;

    public NativeBannerAd(JSONObject adData, AdMarker2 adModel) {
        super(adData, adModel);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            bannerView.clearListener();
            if (bannerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView = null;
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        // Any exception, including one from a null container, makes show return false; bannerView
        // may already have been assigned by then.
        try {
            bannerView = new BannerAdView(container.getContext());
            Bundle args = new Bundle();
            if (adModel != null) {
                // adModel is cast to AdInfo2; a model of another type throws ClassCastException,
                // and show returns false.
                args.putString("imageUrl", ((AdInfo2) adModel).getMainImage());
                args.putString("mark", ((AdInfo2) adModel).getAppKey());
                args.putString("title", ((AdInfo2) adModel).getTitle());
                args.putString("desc", ((AdInfo2) adModel).getDescription());
            }
            bannerView.setBannerData(args);
            bannerView.setStatusChangedListener(this);
            // No clickable views or logo layout params are passed to applyContainer.
            container.addView(applyContainer(bannerView, null, null));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
