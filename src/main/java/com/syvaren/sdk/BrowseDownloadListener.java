/*
 * Hands a download started by a page in the WebView to DownloadManager2 as a new task; only the
 * URL is passed on.
 */
package com.syvaren.sdk;

import android.webkit.DownloadListener;

import com.syvaren.sdk.api.view.BrowseActivity;

/**
 * A download started by the page in BrowseActivity goes to the system download manager.
 */
public class BrowseDownloadListener implements DownloadListener {
    public final BrowseActivity activity;

    public BrowseDownloadListener(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            // A failure creating or enqueuing the task is logged with its stack trace, and the
            // page carries on.
            DownloadManager2.newTask(url).enqueue();
        } catch (Exception e) {
            SdkUtils.logError("BrowseActivity", "download: " + SdkUtils.stackTraceToString(e));
        }
    }
}
