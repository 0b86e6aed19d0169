// Part of the EasyHttp stand-in: a file known by a content Uri (a picture from the system's picker).
package com.hjq.http.model;

import android.net.Uri;

import java.io.File;

public class FileContentResolver extends File {

    private final Uri contentUri;

    public FileContentResolver(String path, Uri contentUri) {
        super(path);
        this.contentUri = contentUri;
    }

    public Uri getContentUri() {
        return contentUri;
    }
}
