/*
 * Holds the connection settings for one request: a method, a header collection, timeouts, a proxy
 * and TLS hooks. A subclass's self-typed Builder starts from the global SdkUtils config and may
 * then be changed, and this class copies those values once in its constructor. Subclasses supply
 * the three factory methods.
 */
package com.syvaren.sdk;

import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP客户端配置
 */
public abstract class HttpClientConfig {
    /**
     * All settings are final and copied when the config is built, so later changes to the builder
     * do not reach a config that already exists.
     */
    public final HttpMethod dispatcher;
    public final AdSlot cookies;
    public final int connectTimeout;
    public final int readTimeout;
    public final Proxy proxy;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;

    public <T extends Builder<T>> HttpClientConfig(Builder<T> builder) {
        dispatcher = builder.dispatcher;
        cookies = builder.cookies;
        proxy = builder.proxy;
        sslSocketFactory = builder.sslSocketFactory;
        hostnameVerifier = builder.hostnameVerifier;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public abstract RequestBody createRequest();

    public abstract Url createBody();

    public abstract RequestParams createResponse();

    /**
     * The self-referencing type parameter lets each subclass builder refer to its own concrete
     * type.
     */
    public abstract static class Builder<T extends Builder<T>> {
        public final HttpMethod dispatcher;
        public final AdSlot cookies = new AdSlot();
        public Object tag;
        /**
         * Each default is read from SdkUtils.getConfig() when the builder is created, so later
         * changes to the global config do not affect a builder that already exists.
         */
        public Proxy proxy = SdkUtils.getConfig().proxy;
        public SSLSocketFactory sslSocketFactory = SdkUtils.getConfig().sslSocketFactory;
        public HostnameVerifier hostnameVerifier = SdkUtils.getConfig().hostnameVerifier;
        public int connectTimeout = SdkUtils.getConfig().connectTimeout;
        public int readTimeout = SdkUtils.getConfig().readTimeout;

        /**
         * The global config's headers are added to cookies here, before any per-builder change can
         * be made.
         */
        public Builder(HttpMethod dispatcher) {
            this.dispatcher = dispatcher;
            // 合并全局默认配置
            cookies.addAll(SdkUtils.getConfig().headers);
        }
    }
}
