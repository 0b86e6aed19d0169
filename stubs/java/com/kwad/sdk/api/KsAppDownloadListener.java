// Stand-in for the Kuaishou ad SDK's app-download callbacks (com.kwad.sdk.api.KsAppDownloadListener).
// The stand-in's placeholder ads download nothing, so these are never called.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {

    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
