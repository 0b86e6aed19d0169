/*
 * Loads banner ads: it prepares the base loader with the factory's activity and the report
 * session, then has the factory load the ad and report the outcome to the callback through a load
 * listener.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class BannerAdLoader extends AdLoaderBase<BannerAd> {

    /**
     * The loader argument is ignored.
     */
    public BannerAdLoader(BannerAdLoader2 loader) {

    }

    @Override
    public void loadWithFactory(@NonNull AdFactory factory, @NonNull JSONObject adData
            , @NonNull ReportSession session, ResultCallback2<ReportSession, BannerAd> callback) {
        initFactory(factory.getActivity(), session);
        factory.loadBannerAd(adData, new AdLoaderBase.LoadListener<>(session, callback));
    }
}
