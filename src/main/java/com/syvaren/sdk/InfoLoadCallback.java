/*
 * Final step of a splash load by bid token. On success, the first fetched ad is wrapped with the
 * request JSON in a SplashAdImpl. A null or empty list becomes an E_EMPTY failure. Any failure
 * code and message reach the listener unchanged.
 */
package com.syvaren.sdk;

import java.util.List;

import org.json.JSONObject;

/**
 * Turns the ads fetched for a bid token into one splash ad for the load listener.
 */
public class InfoLoadCallback implements ListLoadListener {
    public final AdLoaderBase.LoadListener listener;
    public final JSONObject json;

    public InfoLoadCallback(SplashAdLoader3 loader, AdLoaderBase.LoadListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void onLoaded(List<AdMarker2> list) {
        // Only the first item is used, and any further ads in the list are dropped.
        if (list != null && !list.isEmpty()) {
            listener.onLoaded(new SplashAdImpl(json, list.get(0)));
        } else {
            listener.onLoadFailed(ErrorCode.E_EMPTY.code, ErrorCode.E_EMPTY.message);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        listener.onLoadFailed(code, msg);
    }
}
