/*
 * Forwards dialog dismissal to the dispatcher's registered callback when one is set; the
 * constructor's task argument is not kept.
 */
package com.syvaren.sdk;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public DialogDismissListener(ApkInstallTask task) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
        if (callback != null) {
            callback.onDialogDismissed();
        }
    }

}
