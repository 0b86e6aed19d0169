package com.zenvalor.lib.http.model;

import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * The app's request listener: only onSucceed is required; start, failure and end fall back to
 * {@link HttpListenerDefaults}.
 */
public interface IHttpListener<T> extends OnHttpListener<T> {

    @Override
    default void onStart(Call call) {
        HttpListenerDefaults.onStart(this, call);
    }

    @Override
    default void onFail(Exception e) {
        HttpListenerDefaults.onFail(this, e);
    }

    @Override
    default void onEnd(Call call) {
        HttpListenerDefaults.onEnd(this, call);
    }
}
