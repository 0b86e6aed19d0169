/*
 * When a dialog is shown, calls onDialogShown on the dispatcher's errorReporter, if one is set.
 */
package com.syvaren.sdk;

import android.content.DialogInterface;

public class SplashShowListener implements DialogInterface.OnShowListener {

    public SplashShowListener(ApkInstallTask apkInstallTask) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
        // If no reporter is set, showing the dialog reports nothing.
        if (callback != null) {
            callback.onDialogShown();
        }
    }
}
