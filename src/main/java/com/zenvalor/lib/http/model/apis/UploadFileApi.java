package com.zenvalor.lib.http.model.apis;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/** Uploads one image file (part "file") to the given path; the answer's data is the image's address. */
public final class UploadFileApi implements IRequestApi {

    private final transient String path;
    private File file;

    public UploadFileApi(String path) {
        this.path = path;
    }

    public UploadFileApi setImage(File file) {
        this.file = file;
        return this;
    }

    @Override
    public String getApi() {
        return path;
    }
}
