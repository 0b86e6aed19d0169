package com.zenvalor.read.http.model;

import base.common.core.config.AppConfig;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public class RequestServer implements IRequestServer {

    private final String host;

    public RequestServer() {
        this(null);
    }

    public RequestServer(String host) {
        this.host = host;
    }

    @Override
    public String getHost() {
        // The host is read from AppConfig on every call instead of being cached in this object;
        // a host given here is AppConfig's fallback.
        return host != null ? AppConfig.getHost(host) : AppConfig.getHostUrl();
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public CacheMode getCacheMode() {
        return IRequestServer.super.getCacheMode();
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return IRequestServer.super.getOkHttpClient();
    }
}
