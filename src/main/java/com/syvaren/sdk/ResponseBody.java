/*
 * Contract for a closeable response body that can be read as a stream, as bytes or as text.
 */
package com.syvaren.sdk;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface ResponseBody extends Closeable {

    InputStream stream() throws IOException;

    byte[] getBytes() throws IOException;

    String string() throws IOException;
}
