/*
 * Dialog button handler that cancels a pending download confirmation and then closes the dialog.
 */
package com.syvaren.sdk;

import android.content.DialogInterface;

public class DownloadConfirmClickListener implements DialogInterface.OnClickListener {

    public final Download.DownloadConfirmCallBack callback;

    public DownloadConfirmClickListener(AdActionDispatcher dispatcher, Download.DownloadConfirmCallBack callback) {
        this.callback = callback;
    }

    /**
     * The callback is cancelled first, so it runs even when no dialog is passed in.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.cancel();
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
