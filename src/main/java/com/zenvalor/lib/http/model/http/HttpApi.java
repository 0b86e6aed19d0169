package com.zenvalor.lib.http.model.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.request.SPostRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request by path and parameters, sent through EasyHttp to the configured server: POST with the
 * parameters as the JSON body, or GET with them in the query; sending, and an optional delay
 * before it, is {@link SPostRequest}'s.
 */
public final class HttpApi extends SPostRequest {

    private final LifecycleOwner owner;
    private final boolean get;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String path = "";
    /** A request object (an upload's file with its path), sent as it is instead of path and parameters. */
    private IRequestApi requestApi;

    private HttpApi(LifecycleOwner owner, boolean get) {
        this.owner = owner;
        this.get = get;
    }

    public static HttpApi with(LifecycleOwner owner) {
        return new HttpApi(owner, false);
    }

    public static HttpApi post(LifecycleOwner owner) {
        return new HttpApi(owner, false);
    }

    public static HttpApi create(LifecycleOwner owner) {
        return new HttpApi(owner, false);
    }

    public static HttpApi upload(LifecycleOwner owner) {
        return new HttpApi(owner, false);
    }

    public static HttpApi get(LifecycleOwner owner) {
        return new HttpApi(owner, true);
    }

    public HttpApi api(String path) {
        this.path = path;
        return this;
    }

    public HttpApi api(IRequestApi requestApi) {
        this.requestApi = requestApi;
        return this;
    }

    public HttpApi url(String path) {
        return api(path);
    }

    public HttpApi path(String path) {
        return api(path);
    }

    public HttpApi post(String path) {
        return api(path);
    }

    public HttpApi param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpApi params(String key, Object value) {
        return param(key, value);
    }

    public HttpApi addParam(String key, Object value) {
        return param(key, value);
    }

    public HttpApi put(String key, Object value) {
        return param(key, value);
    }

    @Override
    public HttpApi delay(long millis) {
        super.delay(millis);
        return this;
    }

    @Override
    protected void send(OnHttpListener<?> listener) {
        if (requestApi != null) {
            EasyHttp.post(owner).api(requestApi).request(listener);
        } else if (get) {
            EasyHttp.get(owner).api(path).json(params).request(listener);
        } else {
            EasyHttp.post(owner).api(path).json(params).request(listener);
        }
    }
}
