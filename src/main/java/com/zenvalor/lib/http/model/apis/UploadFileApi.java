package com.zenvalor.lib.http.model.apis;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/** A picture sent to an upload path; the server answers with the picture's address. */
public final class UploadFileApi implements IRequestApi {

    private final transient String path;
    private transient File image;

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
