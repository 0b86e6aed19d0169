/*
 * Builds an immutable ad request from a mutable builder, using default values where the builder
 * leaves fields unset. The protocol falls back to HTTP, and the URL falls back to the string form
 * of the inherited request configuration. The builder's execute method hands a new request to the
 * shared dispatcher along with the caller's result callback.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

public class AdRequest2 extends AdRequest3 implements Request {
    public final CachePolicy protocol;
    public final String url;
    public final AdInfo adInfo;

    public AdRequest2(Builder builder, EmptyAd ad) {
        super(builder);
        this.protocol = Builder.getProtocol(builder) == null ? CachePolicy.HTTP : Builder.getProtocol(builder);
        // An empty or null builder URL is replaced by requestConfig.toString(), so the superclass
        // constructor must already have set requestConfig at this point.
        this.url = TextUtils.isEmpty(Builder.getUrl(builder)) ? this.requestConfig.toString() : Builder.getUrl(builder);
        this.adInfo = builder.adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public CachePolicy getProtocol() {
        return protocol;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public static class Builder extends BaseBuilder<Builder> {
        public String url;
        public CachePolicy protocol;
        public AdInfo adInfo;

        public Builder(Url url, HttpMethod method, EmptyAd emptyAd) {
            super(url, method);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static CachePolicy getProtocol(Builder builder) {
            return builder.protocol;
        }

        public <S, F> TaskHandle execute(ResultCallback4<S, F> resultCallback) {
            // Each call builds a new request from the builder's current url and protocol, so
            // changing the builder afterwards does not alter requests already submitted.
            return RequestDispatcher.getInstance().submit(new AdRequest2(this, null), resultCallback);
        }
    }
}
