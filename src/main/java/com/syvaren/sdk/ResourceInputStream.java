/*
 * An input stream that passes reading, marking, skipping and available through to an inner stream.
 * On close, it also closes the HTTP response the stream belongs to.
 */
package com.syvaren.sdk;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class ResourceInputStream extends InputStream {
    public final HttpResponse source;
    public final InputStream stream;

    public ResourceInputStream(HttpResponse source, InputStream stream) {
        this.source = source;
        this.stream = stream;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        // The inner stream is closed before the response it belongs to.
        SdkUtils.closeQuietly((Closeable) stream);
        SdkUtils.closeQuietly(source);
    }

    @Override
    public synchronized void mark(int readlimit) {
        // Whether mark and reset work is decided by the inner stream, as markSupported reports.
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Uses the inner stream's three-argument read over the full buffer. A null buffer throws
        // NullPointerException here.
        return stream.read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        return stream.read(buffer, offset, byteCount);
    }

    @Override
    public void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return stream.skip(byteCount);
    }
}
