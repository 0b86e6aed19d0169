/*
 * Builds an HTTP request holding a URL, a parameter set and a request body, each taken from a
 * builder. The body is the builder's own if one was set; otherwise it is derived from the
 * parameters, becoming multipart when any parameter value is an AdEventListener and a form body
 * otherwise. BaseBuilder starts every parameter set with the entries from
 * SdkUtils.getConfig().callFactory.
 */
package com.syvaren.sdk;

import java.util.List;
import java.util.Map;

/**
 * 广告请求类
 *
 */
public class AdRequest3 extends HttpClientConfig {
    public final Url requestConfig;
    public final RequestParams strategy;
    public final RequestBody resultHandler;

    public AdRequest3(BaseBuilder<?> builder) {
        super(builder);
        requestConfig = builder.requestConfigBuilder.build();
        strategy = builder.strategyBuilder.build();

        // An explicitly set body always wins; the parameter scan below runs only when it is null.
        RequestBody requestBody = builder.resultHandler;

        // Multipart heuristics
        if (requestBody == null) {
            boolean matchResult = false;
            // Stops at the first AdEventListener found; for example params {a: ["x"], f:
            // [listener]} select multipart, while {a: ["x"], b: []} select a form body because
            // empty lists are skipped.
            for (Map.Entry<String, List<Object>> entry : strategy.getEntries()) {
                List<Object> objects = entry.getValue();
                if (objects.size() <= 0) {
                    continue;
                }
                for (Object o : objects) {
                    if (o instanceof AdEventListener) {
                        matchResult = true;
                        break;
                    }
                }
                if (matchResult) {
                    break;
                }
            }
            requestBody = matchResult ? strategy.toMultipartBody() : strategy.toFormBody();
        }
        resultHandler = requestBody;
    }

    /**
     * Returns the body fixed in the constructor, either the builder's own or the derived multipart
     * or form body.
     */
    @Override
    public RequestBody createRequest() {
        return resultHandler;
    }

    @Override
    public RequestParams createResponse() {
        return strategy;
    }

    @Override
    public Url createBody() {
        return requestConfig;
    }

    public static class Builder extends BaseBuilder<Builder> {
        public Builder(Url url, HttpMethod method, ReservedHolder holder) {
            super(url, method);
        }

        public AdRequest3 build() {
            return new AdRequest3(this);
        }
    }

    public static class BaseBuilder<T extends BaseBuilder<T>> extends HttpClientConfig.Builder<T> {
        public Url.UrlBuilder requestConfigBuilder;
        public RequestParams.Builder strategyBuilder;
        public RequestBody resultHandler;

        public BaseBuilder(Url url, HttpMethod method) {
            super(method);
            requestConfigBuilder = url.newBuilder();
            strategyBuilder = RequestParams.builder();
            // Each builder is seeded with the shared config's callFactory entries before the
            // caller can add its own.
            strategyBuilder.addAll(SdkUtils.getConfig().callFactory);
        }
    }
}
