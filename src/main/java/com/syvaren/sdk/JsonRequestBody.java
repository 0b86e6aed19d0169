/*
 * Holds a fixed JSON string and writes it as a request body, using one charset for the declared
 * content type, the length and the bytes written, so the three always agree.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * A JSON text sent as the request body, in the charset of the SDK's HTTP config.
 */
public class JsonRequestBody extends AbstractStreamWritable<JsonRequestBody> implements RequestBody {
    public final String json;
    public final Charset charset;

    public JsonRequestBody(String json) {
        // A null json is stored as an empty string, so contentLength and writeBody never see null.
        this.json = json == null ? "" : json;
        this.charset = SdkUtils.getConfig().charset;
    }

    @Override
    public String contentType() {
        return "application/json; charset=" + charset.name();
    }

    @Override
    public long contentLength() {
        // Counts encoded bytes, not characters: "é" is one character but 2 bytes in UTF-8, giving
        // length 2.
        return json.getBytes(charset).length;
    }

    @Override
    public void writeBody(OutputStream outputStream) throws IOException {
        SdkUtils.writeText(outputStream, json, charset);
    }

    @Override
    public String toString() {
        return json;
    }
}
