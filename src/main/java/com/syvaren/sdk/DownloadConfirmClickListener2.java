/*
 * Dialog click listener that confirms the pending download through its callback, whichever button
 * was pressed.
 */
package com.syvaren.sdk;

import android.content.DialogInterface;

/**
 * 确认下载点击监听
 */
public class DownloadConfirmClickListener2 implements DialogInterface.OnClickListener {

    public final Download.DownloadConfirmCallBack callback;

    public DownloadConfirmClickListener2(AdActionDispatcher dispatcher, Download.DownloadConfirmCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.confirm();
    }
}
