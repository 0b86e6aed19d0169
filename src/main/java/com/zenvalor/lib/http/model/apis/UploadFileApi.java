package com.zenvalor.lib.http.model.apis;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/** Uploads one picture to the given path; the server answers its address. */
public final class UploadFileApi implements IRequestApi {

    private final transient String path;
    private File image;

    public UploadFileApi(String path) {
        this.path = path;
    }

    public UploadFileApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return path;
    }
}
