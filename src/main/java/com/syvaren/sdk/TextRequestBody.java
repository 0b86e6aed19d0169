/*
 * Supplies a request body that sends RequestParams as a query string. The content type and charset
 * come from the builder, or fall back to a form-urlencoded type and the SDK config charset when
 * the builder leaves them unset.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class TextRequestBody extends AbstractStreamWritable<JsonRequestBody> implements RequestBody {
    public final String contentType;
    public final Charset charset;
    public final RequestParams content;

    public TextRequestBody(Builder builder) {
        this.content = builder.contentBuilder.build();
        this.charset = Builder.getCharset(builder) == null ? SdkUtils.getConfig().charset : Builder.getCharset(builder);
        this.contentType = TextUtils.isEmpty(Builder.getContentType(builder)) ? "application/x-www-form-urlencoded" : Builder.getContentType(builder);
    }

    @Override
    public String contentType() {
        // For example, with UTF-8 this returns "application/x-www-form-urlencoded; charset=UTF-8".
        return this.contentType + "; charset=" + this.charset.name();
    }

    @Override
    public long contentLength() {
        // Encodes with the same charset and toQueryString(true) as writeBody, so the length
        // matches the bytes written; a null string gives 0. The text is re-encoded on every call.
        CharSequence sequence = this.content.toQueryString(true);
        byte[] bytes = (sequence == null ? new byte[0] : sequence.toString().getBytes(this.charset));
        return bytes.length;
    }

    @Override
    public void writeBody(OutputStream outputStream) throws IOException {
        SdkUtils.writeText(outputStream, this.content.toQueryString(true), this.charset);
    }

    @Override
    public String toString() {
        // Uses toQueryString(false), unlike the body that is actually sent.
        return this.content.toQueryString(false);
    }

    public static class Builder {
        public String contentType;
        public RequestParams.Builder contentBuilder = RequestParams.builder();
        public Charset charset;

        public static Charset getCharset(Builder builder) {
            return builder.charset;
        }
        public static String getContentType(Builder builder) {
            return builder.contentType;
        }
    }
}
