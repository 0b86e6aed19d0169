// Stand-in for EasyHttp's EasyConfig (com.hjq.http, not on Maven Central): the one configuration
// every request reads: the OkHttp client, the default server, the response handler, the request
// interceptor, the retry count and the log switch. with(client)...into() installs it.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static volatile EasyConfig instance;

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestHandler handler;
    private IRequestInterceptor interceptor;
    private int retryCount;
    private boolean logEnabled;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("EasyConfig is not set up: call EasyConfig.with(client)...into() first");
        }
        return instance;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public EasyConfig setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public EasyConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public void into() {
        // Only a missing server is rejected here, whereas the EasyHttp library's into() also
        // rejects a null client or a null handler.
        if (server == null) {
            throw new IllegalArgumentException("a server is required");
        }
        instance = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestHandler getHandler() {
        return handler;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
