/*
 * Holds HTTP client settings assembled from a mutable Builder. The constructor copies each builder
 * value and substitutes a default wherever a value is null or, for timeouts, not positive. The
 * Builder starts with a fixed set of request headers and exposes its fields directly, along with
 * static getters that the constructor uses for several of them. Call build() once values are set;
 * each build creates a new HttpConfig and builds the request-params builder again.
 */
package com.syvaren.sdk;

import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpConfig {

    public final Executor callbackExecutor;
    public final Executor executor;
    public final Charset charset;

    public final AdSlot headers;
    public final Proxy proxy;
    public final RequestParams callFactory;

    /**
     * SSL与握手
     */
    public SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;

    /**
     * 连接参数
     */
    public final int connectTimeout;
    public final int readTimeout;

    public final InstanceHolder cookieJar;
    public final DefaultHolder cacheHandler;

    public final AdMarker3 callAdapterFactory;
    public final CookieStore responseParser;

    public final AdInfo dns;
    public final List<Interceptor2> interceptors;

    public HttpConfig(Builder builder, ConfigPlaceholder placeholder) {

        // Each config without a callback executor gets its own new MainThreadExecutor; one without
        // an executor (which runs the requests) gets a new WorkerExecutor.
        callbackExecutor = builder.callbackExecutor == null ? new MainThreadExecutor() : builder.callbackExecutor;

        executor = Builder.getExecutor(builder) == null ? new WorkerExecutor() : Builder.getExecutor(builder);

        charset = builder.charset == null ? Charset.defaultCharset() : builder.charset;

        headers = builder.headers;

        proxy = builder.proxy;

        // Without a factory from the builder, the platform default from HttpsURLConnection is
        // used.
        sslSocketFactory = builder.sslSocketFactory == null ? HttpsURLConnection
                .getDefaultSSLSocketFactory() : builder.sslSocketFactory;

        hostnameVerifier = builder.hostnameVerifier == null ? HttpsUtils.hostnameVerifier : builder.hostnameVerifier;

        // Zero or negative timeouts fall back to 10 000 ms. For example, a builder left untouched
        // holds 0 and ends up with 10 000.
        connectTimeout = builder.connectTimeout <= 0 ? 10 * 1000 : builder.connectTimeout;

        readTimeout = builder.readTimeout > 0 ? builder.readTimeout : 10 * 1000;

        // The request-params builder is built again for each HttpConfig created from this Builder.
        callFactory = builder.callFactory.build();

        // Null collaborators fall back to shared defaults: InstanceHolder.instance here, and
        // DefaultHolder.DEFAULT and CookieStore.defaultCookieStore below. The call adapter instead
        // gets a new HttpUrlConnectionFetcher per config.
        cookieJar = Builder.getCookieJar(builder) == null ? InstanceHolder.instance : Builder.getCookieJar(builder);

        cacheHandler = Builder.getCacheHandler(builder) == null ? DefaultHolder.DEFAULT : Builder.getCacheHandler(
                builder
        );

        callAdapterFactory = Builder.getCallAdapterFactory(builder) == null
                ? new HttpUrlConnectionFetcher(null) : Builder.getCallAdapterFactory(builder);

        responseParser = Builder.getResponseParser(builder) == null ? CookieStore.defaultCookieStore : Builder.getResponseParser(builder);

        // This is an unmodifiable wrapper around the builder's list, not a copy, so interceptors
        // added to that builder later still appear here.
        interceptors = Collections.unmodifiableList(builder.interceptors);

        dns = builder.dns == null ? AdInfo.DEFAULT : builder.dns;
    }

    /**
     * Builder
     */
    public static final class Builder {

        public Executor callbackExecutor;
        public Executor executor;
        public Charset charset;

        /**
         * The constructor fills this with default headers. Because the field is final, callers add
         * to it rather than replace it.
         */
        public final AdSlot headers = new AdSlot();
        public Proxy proxy;
        public final RequestParams.Builder callFactory = RequestParams.builder();

        /**
         * SSL与握手
         */
        public SSLSocketFactory sslSocketFactory;
        public HostnameVerifier hostnameVerifier;

        /**
         * 连接参数
         */
        public int connectTimeout;
        public int readTimeout;

        public InstanceHolder cookieJar;
        public DefaultHolder cacheHandler;

        public AdMarker3 callAdapterFactory;
        public CookieStore responseParser;

        public AdInfo dns;
        public final List<Interceptor2> interceptors = new ArrayList<>();

        /**
         * These static accessors read the builder's fields; the HttpConfig constructor uses
         * several of them instead of reading the fields directly.
         */
        public static Executor getCallbackExecutor(Builder builder) {
            return builder.callbackExecutor;
        }

        public static Executor getExecutor(Builder builder) {
            return builder.executor;
        }

        public static Charset getCharset(Builder builder) {
            return builder.charset;
        }

        public static SSLSocketFactory getSslSocketFactory(Builder builder) {
            return builder.sslSocketFactory;
        }

        public static HostnameVerifier getHostnameVerifier(Builder builder) {
            return builder.hostnameVerifier;
        }

        public static int getConnectTimeout(Builder builder) {
            return builder.connectTimeout;
        }

        public static int getReadTimeout(Builder builder) {
            return builder.readTimeout;
        }

        public static InstanceHolder getCookieJar(Builder builder) {
            return builder.cookieJar;
        }

        public static DefaultHolder getCacheHandler(Builder builder) {
            return builder.cacheHandler;
        }

        public static AdMarker3 getCallAdapterFactory(Builder builder) {
            return builder.callAdapterFactory;
        }

        public static CookieStore getResponseParser(Builder builder) {
            return builder.responseParser;
        }

        public static AdInfo getDns(Builder builder) {
            return builder.dns;
        }

        /**
         * 设置超时时间
         *
         * @param duration 时长
         * @param unit     单位
         * @return Builder
         */
        public Builder connectTimeout(int duration, TimeUnit unit) {
            // Converts the duration to milliseconds and clamps it to Integer.MAX_VALUE. For
            // example, 30 SECONDS gives 30 000, while a huge duration in DAYS caps at 2 147 483
            // 647. A negative duration stays negative and is later replaced by the 10 000 ms
            // default.
            connectTimeout = (int) Math.min(unit.toMillis(duration), Integer.MAX_VALUE);
            return this;
        }

        /**
         * 读取超时时间
         *
         * @param duration 时长
         * @param unit     单位
         * @return Builder
         */
        public Builder readTimeout(int duration, TimeUnit unit) {
            // Uses the same conversion and clamp as connectTimeout; a result of 0 or less becomes
            // 10 000 ms in the built config.
            readTimeout = (int) Math.min(unit.toMillis(duration), Integer.MAX_VALUE);
            return this;
        }


        /**
         * Create a {@link HttpConfig} using the settings specified by this builder.
         *
         * @return {@link HttpConfig}
         */
        public HttpConfig build() {
            return new HttpConfig(this, null);
        }

        /**
         * Instantiates a new Builder.
         */
        public Builder(ConfigPlaceholder placeholder) {
            // Every new builder starts with these six headers; User-Agent and Accept-Language come
            // from AdSlot constants.
            headers.addHeader("Accept", "*/*");
            headers.addHeader("Accept-Encoding", "gzip, deflate");
            headers.addHeader("Content-Type", "application/x-www-form-urlencoded");
            headers.addHeader("Connection", "keep-alive");
            headers.addHeader("User-Agent", AdSlot.DEFAULT_USER_AGENT);
            headers.addHeader("Accept-Language", AdSlot.DEFAULT_LANGUAGE);
        }
    }
}
