package com.zenvalor.lib.http.model;

import okhttp3.Call;

/**
 * The app's request listener: only onSucceed is required; start, failure and end fall back to
 * {@link HttpListenerDefaults}. It is the app's own type, not EasyHttp's listener: the request
 * sender wraps it in an {@link HttpListenerAdapter}.
 */
public interface IHttpListener<T> {

    default void onStart(Call call) {
        HttpListenerDefaults.onStart(this, call);
    }

    void onSucceed(T result);

    default void onFail(Exception e) {
        HttpListenerDefaults.onFail(this, e);
    }

    default void onEnd(Call call) {
        HttpListenerDefaults.onEnd(this, call);
    }
}
