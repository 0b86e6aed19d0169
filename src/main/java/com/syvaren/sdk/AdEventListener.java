package com.syvaren.sdk;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request value sent as a part of its own (a file): its content type, its length and its bytes.
 */
public interface AdEventListener extends AdTokenSource {
    String getToken();

    long getTimestamp();

    void writeBody(OutputStream outputStream) throws IOException;
}
