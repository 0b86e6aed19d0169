/*
 * Holds the kept callback types for confirming app downloads: the listener receives the activity,
 * the app info and a callback to confirm or cancel.
 */
package com.syvaren.sdk;

import android.app.Activity;

import androidx.annotation.Keep;

@Keep
public final class Download {

    private Download() {
    }

    @Keep
    public interface DownloadConfirmCallBack {
        void confirm();

        void cancel();
    }

    /**
     * Asked before a download ad starts its download.
     */
    @Keep
    public interface OnDownloadConfirmListener {
        void onDownloadConfirm(Activity activity, AppInfo appInfo, DownloadConfirmCallBack callBack);
    }
}
