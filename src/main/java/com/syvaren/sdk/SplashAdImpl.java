/*
 * Shows a native ad as a splash. show builds a Bundle from the ad model and the raw ad data and
 * hands it to a new SplashAdView. It then registers this object for the view's status and skip
 * events and adds the view to the container. destroy closes that view.
 */
package com.syvaren.sdk;

import android.os.Bundle;
import android.view.ViewGroup;

import com.syvaren.sdk.api.view.SplashAdView;

import org.json.JSONObject;

public class SplashAdImpl extends NativeAdImpl implements SplashAd, SplashAdView.SkipClickListener {

    public SplashAdView splashView;

    public SplashAdImpl(JSONObject adData, AdMarker2 adModel) {
        super(adData, adModel);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashView != null) {
            splashView.close();
            splashView = null;
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        try {
            splashView = new SplashAdView(container.getContext());
            Bundle args = new Bundle();
            // Model fields are read through an AdInfo2 cast; without a model, only the duration
            // and action type are set.
            if (adModel != null) {
                args.putString("appName", ((AdInfo2) adModel).getBrandName());
                args.putString("appVersion", ((AdInfo2) adModel).getAppVersion());
                args.putLong("appSize", ((AdInfo2) adModel).getAppSize());
                args.putString("developer", ((AdInfo2) adModel).getDeveloperName());
                args.putString("permissionsUrl", ((AdInfo2) adModel).getAppPermissionUrl());
                args.putString("privacyAgreementUrl", ((AdInfo2) adModel).getProductUrl());
                args.putString("functionUrl", ((AdInfo2) adModel).getImageUrl());
                args.putString("imageUrl", ((AdInfo2) adModel).getMainImage());
                args.putString("mark", ((AdInfo2) adModel).getAppKey());
            }
            //这是视图的默认时长5000ms
            args.putInt("totalDuration", adData.optInt("totalDuration", 5000));
            // Maps the data's actionType to the view's codes: 1 (download) becomes 2, and anything
            // else, including a missing value, becomes 1.
            int actionType = adData.optInt("actionType", 0);
            if (actionType == 1) {
                //app下载
                args.putInt("actionType", 2);
            } else {
                args.putInt("actionType", 1);
            }
            splashView.setSplashData(args);
            splashView.setStatusChangedListener(this);
            splashView.setOnSkipClickListener(this);
            container.addView(applyContainer(splashView, null, null));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
