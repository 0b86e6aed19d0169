/*
 * Handles the server response to an ad request. It logs the URL, body and response, then reads
 * "ec": 0 passes the parsed ads to the listener, and any other value passes that code with the
 * "msg" text.
 */
package com.syvaren.sdk;

import logging.AdLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser extends StringCallback<String> {

    public final AdRequester request;
    public final ListLoadListener callback;

    public ResponseParser(AdRequester req, ListLoadListener callback) {
        request = req;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Result2<String, String> result) {
        final String resp = result.success;
        AdLogger.log("request.do", request.requestUrl + "\n" + request.requestBody, resp);
        try {
            JSONObject json = new JSONObject(resp);
            // optString gives "" when ec is missing, and parseInt rejects it, so the result is
            // failure 1007 with the parse message.
            int ec = Integer.parseInt(json.optString("ec"));
            if (ec == 0) {
                callback.onLoaded(AdInfo2.parseAds(resp));
            } else {
                // If msg is missing, getString throws JSONException, so failure 1007 is reported
                // instead of ec.
                callback.onFailed(ec, json.getString("msg"));
            }
        } catch (JSONException | NumberFormatException e) {
            callback.onFailed(1007, "解析异常：" + e.getMessage());
        } catch (AdException e) {
            callback.onFailed(e.code, "解析异常：" + e.getMessage());
        }
    }
}
