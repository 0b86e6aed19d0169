/*
 * Turns download and download-dialog callbacks into status changes on the ad it was built with.
 * Each callback forwards exactly one Status constant to ad.onStatusChanged. Progress carries the
 * percent as its variable, and an error carries the throwable. The class keeps no state other than
 * that ad.
 */
package com.syvaren.sdk;

/**
 * Reports an API ad's download and download-dialog events as its statuses.
 */
public class DownloadStatusReporter implements DismissCallback {

    public final NativeAdImpl ad;

    public DownloadStatusReporter(NativeAdImpl ad) {
        this.ad = ad;
    }

    @Override
    public void onProgress(int percent) {
        ad.onStatusChanged(Status.DOWNLOADING.setVariable(percent));
    }

    @Override
    public void onError(Throwable e) {
        ad.onStatusChanged(Status.DOWNLOAD_FAILED.setThrowable(e));
    }

    @Override
    public void onDownloadStart() {
        ad.onStatusChanged(Status.DOWNLOAD_PENDING);
    }

    @Override
    public void onDownloadFinished() {
        ad.onStatusChanged(Status.DOWNLOAD_SUCCESSFUL);
    }

    @Override
    public void onDialogShown() {
        ad.onStatusChanged(Status.DOWNLOAD_DIALOG_SHOW);
    }

    @Override
    public void onDialogDismissed() {
        ad.onStatusChanged(Status.DOWNLOAD_DIALOG_DISMISS);
    }

    @Override
    public void pause() {
        ad.onStatusChanged(Status.DOWNLOAD_PAUSED);
    }
}
