/*
 * Adapts the compliance library's download-confirm callback to the SDK's
 * Download.DownloadConfirmCallBack: cancel maps to onCancel and confirm to onConfirm. The adapter
 * passed to the constructor is not stored.
 */
package com.syvaren.sdk;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class DownloadConfirmWrapper implements Download.DownloadConfirmCallBack {
    public final DownloadConfirmCallBack callback;

    public DownloadConfirmWrapper(DownloadConfirmAdapter3 downloadConfirmAdapter3, DownloadConfirmCallBack downloadConfirmCallBack) {
        this.callback = downloadConfirmCallBack;
    }
    @Override
    public void cancel() {
        this.callback.onCancel();
    }
    @Override
    public void confirm() {
        this.callback.onConfirm();
    }
}
