package com.syvaren.sdk;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of a response that has none; closing it closes the response.
 */
public class EmptyStream extends InputStream {
    public final HttpResponse source;

    public EmptyStream(HttpResponse source) {
        this.source = source;
    }

    @Override
    public int read() {
        return -1;
    }

    @Override
    public void close() throws IOException {
        SdkUtils.closeQuietly(source);
    }
}
