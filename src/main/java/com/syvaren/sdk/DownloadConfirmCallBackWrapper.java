/*
 * Adapts the GDT DownloadConfirmCallBack to the SDK's Download.DownloadConfirmCallBack: cancel
 * forwards to onCancel and confirm forwards to onConfirm. The adapter argument is not stored.
 */
package com.syvaren.sdk;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * 广点通 - API 转换适配
 */
public class DownloadConfirmCallBackWrapper implements Download.DownloadConfirmCallBack {
    public final DownloadConfirmCallBack callback;

    public DownloadConfirmCallBackWrapper(DownloadConfirmAdapter2 adapter2, DownloadConfirmCallBack callBack) {
        this.callback = callBack;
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
