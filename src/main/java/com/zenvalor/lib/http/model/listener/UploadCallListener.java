package com.zenvalor.lib.http.model.listener;

import com.hjq.http.listener.OnHttpListener;

/** Hears an upload: its start, how far it got (in percent), and its answer. */
public abstract class UploadCallListener<T> implements OnHttpListener<T> {

    public abstract void onProgress(int progress);
}
