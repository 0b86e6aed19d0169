/*
 * Wraps an HttpURLConnection to expose its response body as one stream. It returns an empty stream
 * when there is no body and the error stream for codes 400 and up. Otherwise it returns the input
 * stream, gzip-decoded when the content encoding mentions gzip. close disconnects the connection.
 */
package com.syvaren.sdk;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public class HttpResponse implements Closeable {

    public HttpResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    public final HttpURLConnection connection;

    public InputStream openStream() throws IOException {
        // getResponseCode sends the request if it has not been sent yet and can throw IOException.
        int responseCode = connection.getResponseCode();
        // HEAD never has a body here; otherwise codes of 100 or below, 204, 205 and
        // 300 to 399 get an empty stream.
        boolean hasBody = !"HEAD".equalsIgnoreCase(connection.getRequestMethod())
                && (responseCode > 100 && responseCode != 204 && responseCode != 205
                && (responseCode < 300 || responseCode >= 400));

        if (!hasBody) {
            return new EmptyStream(this);
        }

        // Codes 400 and above are read from getErrorStream, since getInputStream throws for them.
        if (responseCode >= 400) {
            InputStream errorStream = connection.getErrorStream();
            InputStream wrapped = wrapGzip(connection.getContentEncoding(), new ResourceInputStream(this, errorStream));
            return wrapped;
        } else {
            InputStream inStream = connection.getInputStream();
            InputStream wrapped = wrapGzip(connection.getContentEncoding(), new ResourceInputStream(this, inStream));
            return wrapped;
        }
    }

    @Override
    public void close() throws IOException {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * auto support GZIP compression decoding
     */
    public static InputStream wrapGzip(String encode, InputStream raw) throws IOException {
        // Matching is by substring, so any encoding value containing "gzip" is decoded.
        // GZIPInputStream reads the header at once and throws if the body is not gzip.
        if (!TextUtils.isEmpty(encode) && encode.contains("gzip")) {
            return new GZIPInputStream(raw);
        } else {
            return raw;
        }
    }
}
