/*
 * Turns a raw ad list into NativeAdImpl objects built with the loader's params and delivers them
 * once to the OnLoadListener.
 */
package com.syvaren.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NativeAdListLoader extends AdLoader<List<NativeAd>> {

    public NativeAdListLoader(JSONObject params, OnLoadListener<List<NativeAd>> listener) {
        super(params, listener);
    }

    @Override
    public void onLoaded(List<AdMarker2> data) {
        super.onLoaded(data);

        // Returns when the superclass has flagged the result as empty or the listener has already
        // been used; an empty data list instead fails with E_EMPTY below.
        if (empty || listener == null) {
            return;
        }

        List<NativeAd> candidates = new ArrayList<NativeAd>();
        for (AdMarker2 raw : data) {
            candidates.add(new NativeAdImpl(params, raw));
        }

        if (candidates.isEmpty()) {
            ErrorCode error = ErrorCode.E_EMPTY;
            onFailed(error.code, error.message);
            return;
        }

        listener.onLoaded(candidates);
        listener = null;
    }
}
