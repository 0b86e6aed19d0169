/*
 * Holds a whole response body in memory as a byte array and serves it as raw bytes, as a stream or
 * as decoded text.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ByteResponseBody implements ResponseBody {

    public final String contentType;
    public byte[] data;

    public ByteResponseBody(String contentType, byte[] data) {
        this.contentType = contentType;
        this.data = data;
    }

    @Override
    public void close() throws IOException {
        this.data = null;
    }

    @Override
    public byte[] getBytes() throws IOException {
        // Hands out the held array itself, so changes made by the caller show up in later reads.
        return data;
    }

    @Override
    public InputStream stream() throws IOException {
        return new ByteArrayInputStream(data);
    }

    @Override
    public String string() throws IOException {
        String charset;
        // The charset comes from the content type via AdSlot.getHeaderParameter. When none is
        // found, the platform default charset decodes the bytes; otherwise the named charset does.
        if (TextUtils.isEmpty(charset = AdSlot.getHeaderParameter(contentType, "charset", null))) {
            return new String(data);
        }
        return new String(data, Charset.forName(charset));
    }
}
