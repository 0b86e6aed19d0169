/*
 * Serves one file as a response body. getToken works out a MIME type from the file name's
 * extension, getTimestamp reports the file length, and writeBody copies the file's bytes into the
 * given output stream.
 */
package com.syvaren.sdk;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileResponseBody extends AbstractStreamWritable<FileResponseBody>
        implements AdEventListener {
    public final File file;

    public FileResponseBody(File file) {
        this.file = file;
    }

    @Override
    public String getToken() {
        String result;
        result = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        result = MimeTypeMap.getSingleton().getMimeTypeFromExtension(result);
        // An unknown or missing extension, such as "data" or "x.zzz", falls back to
        // application/octet-stream.
        if (TextUtils.isEmpty(result))
            result = "application/octet-stream";
        return result;
    }

    @Override
    public long getTimestamp() {
        // Despite its name, this returns the file size in bytes, which is 0 for a missing file,
        // and not a time value.
        return file.length();
    }

    @Override
    public void writeBody(OutputStream outputStream) throws IOException {
        FileInputStream inputStream;
        // A missing or unreadable file throws here, before the try block, so the caller gets the
        // IOException.
        inputStream = new FileInputStream(file);
        // The input stream is closed once the copy finishes or fails.
        try {
            SdkUtils.copyStream(inputStream, outputStream);
        } finally {
            SdkUtils.closeQuietly(inputStream);
        }
    }
}
