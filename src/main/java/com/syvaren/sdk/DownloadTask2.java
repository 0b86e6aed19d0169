/*
 * Builds one DownloadManager request for a URL and enqueues it, reusing an earlier download of the
 * same URL when possible. Download ids are remembered per URL in the CACHE_DOWNLOAD shared
 * preferences. enqueue first checks the stored id's status and tries to resume a paused download.
 * It starts a new download only when the old one is neither active nor valid.
 */
package com.syvaren.sdk;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class DownloadTask2 {

    public final String fileName;
    public String url;
    public String title, description;
    public File targetFile;
    /**
     * A value of 0 is passed straight to setNotificationVisibility, while allowedNetworkTypes is
     * applied only when above 0 and otherwise leaves the request default.
     */
    public int notificationVisibility = 0;
    public int allowedNetworkTypes = 0;

    public final DownloadManager.Request request;
    public final DownloadManager downloadManager;

    public DownloadTask2(DownloadManager downloadManager, String url) {
        this.url = url;
        this.downloadManager = downloadManager;
        this.request = new DownloadManager.Request(Uri.parse(url));
        // The name is taken after the last slash: for a/b/app.apk it is app.apk. With no slash,
        // lastIndexOf gives -1, so the whole URL is used.
        this.fileName = url.substring(url.lastIndexOf("/") + 1);
    }

    public DownloadTask2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public long enqueue() {
        try {
            DownloadManager2 dm = DownloadManager2.getInstance();
            long cachedId = dm.context.getSharedPreferences("CACHE_DOWNLOAD", 0).getLong(url, -1L);
            // Ids are stored only after a successful enqueue; -1 is the default for a URL not seen
            // before, so no status lookup happens then.
            if (cachedId > 0) {
                int status = dm.getStatus(cachedId);
                boolean active = status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING;
                if (status == DownloadManager.STATUS_PAUSED) {
                    try {
                        // resume the paused download through reflection
                        DownloadManager.class.getMethod("resumeDownload", long[].class).invoke(dm.downloadManager, new Object[]{new long[]{cachedId}});
                        active = true;
                    } catch (Exception ignored) {
                    }
                }
                // A pending, running or resumed download, or one that isDownloadValid accepts, is
                // returned as is instead of downloading the file twice.
                if (active || dm.isDownloadValid(cachedId)) {
                    return cachedId;
                }
            }
            // The stale id is dropped before the new enqueue, so it is gone even if that enqueue
            // throws.
            dm.context.getSharedPreferences("CACHE_DOWNLOAD", 0).edit().remove(url).apply();
            // 重新下载
            request.setNotificationVisibility(notificationVisibility);
            if (!TextUtils.isEmpty(title)) {
                request.setTitle(title);
            }
            if (!TextUtils.isEmpty(description)) {
                request.setDescription(description);
            }
            if (allowedNetworkTypes > 0) {
                request.setAllowedNetworkTypes(allowedNetworkTypes);
            }
            // An explicit target file wins; otherwise the file lands in the public Downloads
            // directory under fileName.
            if (targetFile != null) {
                request.setDestinationUri(Uri.fromFile(targetFile));
            } else {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            }
            long downloadId = downloadManager.enqueue(request);

            dm.context.getSharedPreferences("CACHE_DOWNLOAD", 0).edit().putLong(url, downloadId).apply();

            // Any exception, whether from the preference store or the system service, ends in -1
            // instead of an id.
            return downloadId;
        } catch (Exception e) {
        }
        return -1;
    }
}
