/*
 * Builder collects values per name and keeps names in the order they were first added. A null
 * value is dropped, but its name is still recorded with an empty list. build hands that map to
 * RequestParams. A name with no values appears as a bare name in the query string and survives
 * copy and addAll. toFormBody gives TextRequestBody a fresh Builder copy, while toMultipartBody
 * renders the whole body text once, when it is called.
 */
package com.syvaren.sdk;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Request parameters: each name keeps its values in the order they were added. They go out as a
 * query string, a form body or a multipart body.
 */
public class RequestParams {

    public final Map<String, List<Object>> params;

    public RequestParams(Builder builder) {
        // The copied map keeps the builder's name order.
        params = new LinkedHashMap<>(builder.params);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Set<Map.Entry<String, List<Object>>> getEntries() {
        return params.entrySet();
    }

    /**
     * The copy goes through addAll, so names with no values are carried over too.
     */
    public Builder copy() {
        Builder builder = new Builder();
        builder.addAll(this);
        return builder;
    }

    /**
     * For example, a=[1,2] and b=[] give "a=1&a=2&b". When encode is true, Uri.encode is applied
     * to both names and values.
     */
    public String toQueryString(boolean encode) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
            String key = encode ? Uri.encode(entry.getKey()) : entry.getKey();
            if (entry.getValue().isEmpty()) {
                append(builder, key);
            }
            for (Object value : entry.getValue()) {
                // A null entry would render as "name=" with nothing after it.
                String text = value == null ? "" : value.toString();
                append(builder, key + "=" + (encode ? Uri.encode(text) : text));
            }
        }
        return builder.toString();
    }

    /**
     * The '&' goes only between pairs, never at the start.
     */
    private static void append(StringBuilder builder, String pair) {
        if (builder.length() > 0) {
            builder.append('&');
        }
        builder.append(pair);
    }

    public RequestBody toFormBody() {
        TextRequestBody.Builder builder = new TextRequestBody.Builder();
        // addValue builds new lists, so this body does not share value lists with this object.
        builder.contentBuilder = copy();
        return new TextRequestBody(builder);
    }

    /**
     * Every value as a text part of a multipart/form-data body.
     */
    public RequestBody toMultipartBody() {
        // A new random boundary is made on each call, so two bodies built from the same params
        // differ in their boundaries.
        final String boundary = UUID.randomUUID().toString();
        // The same charset is used for contentLength and for writeBody, so the announced length
        // matches the bytes written.
        final Charset charset = SdkUtils.getConfig().charset;
        final StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<Object>> entry : params.entrySet()) {
            for (Object value : entry.getValue()) {
                // A name with no values gives no part here, unlike in the query string.
                text.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                        .append(value == null ? "" : value.toString()).append("\r\n");
            }
        }
        // The closing delimiter carries a trailing "--". With no values at all, the body is only
        // this line.
        text.append("--").append(boundary).append("--\r\n");
        return new RequestBody() {
            @Override
            public String contentType() {
                return "multipart/form-data; boundary=" + boundary;
            }

            @Override
            public long contentLength() {
                // The length is worked out again on each call by encoding the full text.
                return text.toString().getBytes(charset).length;
            }

            @Override
            public void writeBody(OutputStream outputStream) throws IOException {
                SdkUtils.writeText(outputStream, text, charset);
            }
        };
    }

    public static class Builder {
        public final Map<String, List<Object>> params = new LinkedHashMap<>();

        /**
         * For example, addValue("k", null) registers k with an empty list, which later renders as
         * a bare "k".
         */
        public Builder addValue(String key, Object value) {
            List<Object> values = params.get(key);
            if (values == null) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            if (value != null) {
                values.add(value);
            }
            return this;
        }

        public Builder add(String key, String value) {
            return addValue(key, value);
        }

        /**
         * A null other adds nothing.
         */
        public Builder addAll(RequestParams other) {
            if (other != null) {
                for (Map.Entry<String, List<Object>> entry : other.params.entrySet()) {
                    for (Object value : entry.getValue()) {
                        addValue(entry.getKey(), value);
                    }
                    // Calling addValue with null is the way an empty name keeps its place in the
                    // copy.
                    if (entry.getValue().isEmpty()) {
                        addValue(entry.getKey(), null);
                    }
                }
            }
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
