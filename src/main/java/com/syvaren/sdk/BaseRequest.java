/*
 * An HTTP request without a body: the builder's URL builder is built once into url, which
 * createBody returns. createRequest gives null and createResponse gives an empty RequestParams.
 */
package com.syvaren.sdk;

/**
 * A request without a body: its parameters travel in the URL.
 */
public class BaseRequest extends HttpClientConfig {
    public final Url url;

    public <T extends Builder<T>> BaseRequest(Builder<T> builder) {
        super(builder);
        // The URL is fixed here, so changes to the builder's urlBuilder after construction do not
        // reach this request.
        url = builder.urlBuilder.build();
    }

    @Override
    public RequestBody createRequest() {
        return null;
    }

    @Override
    public Url createBody() {
        return url;
    }

    @Override
    public RequestParams createResponse() {
        return RequestParams.builder().build();
    }

    public static class Builder<T extends Builder<T>> extends HttpClientConfig.Builder<T> {
        public Url.UrlBuilder urlBuilder;

        public Builder(Url url, HttpMethod method) {
            super(method);
            urlBuilder = url.newBuilder();
        }
    }

    public static class HttpResponseBuilder extends Builder<HttpResponseBuilder> {
        public HttpResponseBuilder(Url url, HttpMethod method, ReservedHolder holder) {
            super(url, method);
        }

        public BaseRequest build() {
            return new BaseRequest(this);
        }
    }
}
