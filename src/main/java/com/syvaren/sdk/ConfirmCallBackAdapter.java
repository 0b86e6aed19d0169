/*
 * Adapts the imported compliance DownloadConfirmCallBack to the SDK's
 * Download.DownloadConfirmCallBack, forwarding cancel to onCancel and confirm to onConfirm.
 */
package com.syvaren.sdk;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class ConfirmCallBackAdapter implements Download.DownloadConfirmCallBack{

    public final DownloadConfirmCallBack delegate;
    
    public ConfirmCallBackAdapter(DownloadConfirmAdapter factory, DownloadConfirmCallBack delegate){
        this.delegate = delegate;
    }

    @Override
    public void cancel() {
        delegate.onCancel();
    }

    @Override
    public void confirm() {
        delegate.onConfirm();
    }
}
