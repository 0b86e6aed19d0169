package com.zenvalor.lib.http.model;

import okhttp3.Call;

/**
 * What an {@link IHttpListener} does for the events it does not handle itself: nothing.
 */
public final class HttpListenerDefaults {

    private HttpListenerDefaults() {
    }

    public static void onStart(IHttpListener<?> listener, Call call) {
    }

    public static void onFail(IHttpListener<?> listener, Exception e) {
    }

    public static void onEnd(IHttpListener<?> listener, Call call) {
    }
}
