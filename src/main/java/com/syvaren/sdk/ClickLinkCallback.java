package com.syvaren.sdk;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Answer to the click link of a type-516 ad: its click id and download URL are taken from the
 * JSON reply, then the app download goes ahead. A reply that is not JSON leaves the ad as it was.
 */
public class ClickLinkCallback extends AdSettings2.HttpCallback {

    public final AdClickHandler handler;
    public final AdMarker2 ad;

    public ClickLinkCallback(AdClickHandler handler, AdMarker2 ad) {
        this.handler = handler;
        this.ad = ad;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject || json instanceof JSONArray) {
                handler.extractClickData(ad, json);
            }
        } catch (Throwable ignored) {
        }
        handler.handleAppDownload(ad);
    }
}
