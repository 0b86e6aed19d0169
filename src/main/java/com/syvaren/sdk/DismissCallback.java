package com.syvaren.sdk;

/**
 * Receives the download and download-dialog events of the ad last clicked; held by
 * AdActionDispatcher as errorReporter.
 */
public interface DismissCallback {

    void onProgress(int percent);

    void onError(Throwable e);

    void onDownloadStart();

    void onDownloadFinished();

    void onDialogShown();

    void onDialogDismissed();

    void pause();
}
