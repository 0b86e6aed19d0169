/*
 * Turns a list-load result into one native banner ad. The first model and the stored JSON become a
 * NativeBannerAd for the wrapped listener, while an empty result or a failure goes to its
 * onLoadFailed.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

public class AdListCallback implements ListLoadListener {
    public final AdLoaderBase.LoadListener callback;
    public final JSONObject json;

    public AdListCallback(BannerAdLoader2 adFactory, AdLoaderBase.LoadListener callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public void onLoaded(List<AdMarker2> models) {
        // A null list and an empty list both end as the E_EMPTY failure. Only the first model is
        // used, and any further models are dropped.
        if (null == models || models.isEmpty()) {
            ErrorCode error = ErrorCode.E_EMPTY;
            callback.onLoadFailed(error.code, error.message);
            return;
        }
        NativeBannerAd ad = new NativeBannerAd(json, models.get(0));
        callback.onLoaded(ad);
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onLoadFailed(i, msg);
    }
}
