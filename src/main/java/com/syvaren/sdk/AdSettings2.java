package com.syvaren.sdk;

/**
 * The SDK's plain HTTP access, as HttpService provides it.
 */
public interface AdSettings2 {

    void get(String url, HttpCallback callback);

    void getWithParams(String url, String posId, String content, HttpCallback callback);

    abstract class HttpCallback {
        public void onResponse(String response) {
            onSuccess(response);
        }

        public void onSuccess(String response) {
        }
    }
}
