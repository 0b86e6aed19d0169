package com.syvaren.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Body of a request that has one.
 */
public interface RequestBody {
    String contentType();

    long contentLength();

    void writeBody(OutputStream outputStream) throws IOException;
}
