/*
 * Sends HTTP GET requests and delivers the response to an HttpCallback as a string. Plain GETs go
 * through RequestDispatcher. GETs carrying a slot id and extra content go through TaskManager.
 * Each request gets a ResponseCallback that turns cancel, failure and success into an onResponse
 * call.
 */
package com.syvaren.sdk;

import logging.AdLogger;

public class HttpService implements AdSettings2 {

    public void get(String url, HttpCallback callback) {
        Url uri = Url.builder(url).build();
        AdRequest2.Builder builder = new AdRequest2.Builder(uri, HttpMethod.GET, null);
        ResponseCallback netCall = new ResponseCallback(url, callback);
        AdRequest2 request = new AdRequest2(builder, null);
        RequestDispatcher.getInstance().submit(request, netCall);
    }

    public void getWithParams(String url, String posId, String content, HttpCallback callback) {
        Url uri = Url.builder(url).build();
        AdRequestConfig.Builder builder = new AdRequestConfig.Builder(uri, HttpMethod.GET, null);
        // The placement id and content travel on the builder's slot and extra fields.
        builder.slot = posId;
        builder.extra = content;
        ResponseCallback netCall = new ResponseCallback(url, callback);
        AdRequestConfig request = new AdRequestConfig(builder, null);
        TaskManager.getInstance().submit(request, netCall);
    }

    /**
     * Every path hands the callback a plain string, so an error message and a response body arrive
     * the same way.
     */
    public static class ResponseCallback extends StringCallback<String> implements TaskCallback {

        public final String url;
        public final HttpCallback callback;

        public ResponseCallback(String url, HttpCallback callback) {
            super();
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                // A cancelled request is reported as an empty response.
                callback.onResponse("");
            }
        }

        @Override
        public void onFailure(Exception e) {
            // The message may be null and is passed on as is.
            String msg = e.getMessage();
            if (callback != null) {
                callback.onResponse(msg);
            }
        }

        @Override
        public void onResult(String s) {
            if (callback == null) {
                return;
            }
            callback.onResponse(s);
        }

        @Override
        public void onSuccess(Result2<String, String> entity) {
            if (callback == null) {
                return;
            }
            // Logs the URL with the result code, or -1 when no result came back.
            AdLogger.log(StringHelper.newBuilder("Http: ").append(url)
                    .append(", ").append(entity == null ? "-1" : entity.code).toString());
            // The result's success field is passed on as the body; a null result gives "".
            callback.onResponse(entity == null ? "" : entity.success);
        }

    }
}
