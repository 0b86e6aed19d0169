/*
 * Converts a successful list load into NativeAdImpl objects and forwards the outcome to an
 * AdLoaderBase.LoadListener. Each item is wrapped with the same stored JSON. A null or empty input
 * list, or an upstream failure, is reported through onLoadFailed instead.
 */
package com.syvaren.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdLoadCallback implements ListLoadListener {

    public final AdLoaderBase.LoadListener loadCallback;
    public final JSONObject json;

    /**
     * The loader argument is not stored; only the JSON and the listener are kept for later
     * callbacks.
     */
    public AdLoadCallback(BiddingNativeAdLoader loader, JSONObject json, AdLoaderBase.LoadListener listener) {
        this.json = json;
        this.loadCallback = listener;
    }

    @Override
    public void onLoaded(List<AdMarker2> data) {

        if (null == data || data.isEmpty()) {
            loadCallback.onLoadFailed(ErrorCode.E_EMPTY.code, ErrorCode.E_EMPTY.message);
            return;
        }

        List<NativeAd> adList = new ArrayList<>();
        // One NativeAdImpl per AdMarker2, in input order, all sharing the same json object.
        for (AdMarker2 item : data) {
            adList.add(new NativeAdImpl(json, item));
        }

        if (adList.isEmpty()) {
            loadCallback.onLoadFailed(ErrorCode.E_EMPTY.code, ErrorCode.E_EMPTY.message);
        } else {
            loadCallback.onLoaded(adList);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // Failures pass through unchanged, code and message included.
        loadCallback.onLoadFailed(code, msg);
    }
}
