/*
 * Immutable HTTP response made of a status code, headers and a body. A mutable Builder collects
 * the values, and build copies them into a new instance. Closing the response closes only the
 * body.
 */
package com.syvaren.sdk;

import java.io.Closeable;
import java.io.IOException;

public final class HttpResponse2 implements Closeable {

    public final int code;
    public final AdSlot headers;
    public final ResponseBody body;

    private HttpResponse2(Builder builder) {
        this.code = builder.code;
        this.headers = builder.headers;
        this.body = builder.body;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void close() throws IOException {
        // Only the body holds a resource, so it is the only part that is closed.
        SdkUtils.closeQuietly(body);
    }

    public static final class Builder {

        public int code;
        public AdSlot headers;
        public ResponseBody body;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setHeaders(AdSlot headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(ResponseBody body) {
            this.body = body;
            return this;
        }

        /**
         * Each call makes a new response from the builder's current values. Setters that were
         * never called leave code at 0 and the other fields null.
         */
        public HttpResponse2 build() {
            return new HttpResponse2(this);
        }
    }
}
