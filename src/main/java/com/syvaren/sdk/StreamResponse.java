/*
 * Serves a response body from an input stream. getBytes and string both read the stream to its
 * end, so only one of them per instance can return the content.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

public class StreamResponse implements ResponseBody {
    public final String url;
    public final InputStream stream;

    public StreamResponse(String url, InputStream stream) {
        this.url = url;
        this.stream = stream;
    }

    @Override
    public InputStream stream() throws IOException {
        return stream;
    }

    @Override
    public byte[] getBytes() throws IOException {
        return SdkUtils.readAllBytes(stream);
    }

    @Override
    public String string() throws IOException {
        String text;
        // The charset comes from a charset parameter looked up in url; when it is empty, the
        // platform default charset decodes the bytes.
        String charset = AdSlot.getHeaderParameter(url, "charset", null);
        if (TextUtils.isEmpty(charset)){
            text = new String(SdkUtils.readAllBytes(stream));
        } else {
            text = new String(SdkUtils.readAllBytes(stream), charset);
        }
        return text;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

}
