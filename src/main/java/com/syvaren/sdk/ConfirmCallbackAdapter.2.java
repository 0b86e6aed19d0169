package com.syvaren.sdk;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class ConfirmCallbackAdapter implements Download.DownloadConfirmCallBack {

    public final DownloadConfirmCallBack callback;

    public ConfirmCallbackAdapter(Mb mb, DownloadConfirmCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        callback.onCancel();
    }

    @Override
    public void confirm() {
        callback.onConfirm();
    }

}
