package com.zenvalor.lib.http.model.listener;

import com.zenvalor.lib.http.model.IHttpListener;

/** Listener of an upload: the answer, or the failure. */
public abstract class UploadCallListener<T> implements IHttpListener<T> {

    /** How much of the file has gone, in percent. */
    public void onProgress(int progress) {
    }
}
