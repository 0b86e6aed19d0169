/*
 * A single instance, created lazily, wraps the system DownloadManager with the application context
 * and registers one receiver for download-complete broadcasts. Queries about a download filter by
 * id and fall back on a missing row or any error. getDownloadKey scans the CACHE_DOWNLOAD
 * preferences for the URL kept with an id. notifyComplete opens a finished APK in the system
 * installer.
 */
package com.syvaren.sdk;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The SDK's access to the system DownloadManager for app downloads. Each download's id is kept
 * under its URL in the "CACHE_DOWNLOAD" preferences (see DownloadTask2); listeners added for a
 * download are told once when it completes.
 */
public class DownloadManager2 {

    public interface DownloadListener {
        void onDownloadComplete(long downloadId);
    }

    /**
     * Created only under init's lock.
     */
    private static DownloadManager2 instance;

    public final Context context;
    public final DownloadManager downloadManager;
    /**
     * A plain ArrayList with no locking of its own.
     */
    public final List<DownloadListener> pendingListeners = new ArrayList<>();

    public DownloadManager2(Context context) {
        // The application context lets the singleton live without keeping an activity alive.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The lock and the null check make repeated calls harmless: only the first context is used,
     * and the receiver is registered once.
     */
    public static synchronized void init(Context context) {
        if (instance != null) return;
        instance = new DownloadManager2(context);
        instance.context.registerReceiver(new DownloadCompleteReceiver(instance),
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public static DownloadManager2 getInstance() {
        // This check is not locked, but init checks again under its lock, so racing callers still
        // create a single instance.
        if (instance == null) init(ActivityTracker.getInstance().getApplication());
        return instance;
    }

    public static DownloadTask2 newTask(String url) {
        // Each call makes a new task on the shared system DownloadManager.
        return new DownloadTask2(getInstance().downloadManager, url);
    }

    public static List<DownloadListener> getPendingListeners(DownloadManager2 manager) {
        return manager.pendingListeners;
    }

    public void addListener(DownloadListener listener) {
        // Null and duplicates, by equals, are ignored, so each listener is held once.
        if (listener != null && !pendingListeners.contains(listener)) pendingListeners.add(listener);
    }

    /** A DownloadManager.STATUS_* value, or -1 when the download is unknown. */
    public int getStatus(long id) {
        // The fallback -1 also covers query errors; the column is read as a long and narrowed.
        return (int) queryLong(id, DownloadManager.COLUMN_STATUS, -1);
    }

    public long getDownloadedBytes(long id) {
        return queryLong(id, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, 0);
    }

    public long getTotalBytes(long id) {
        return queryLong(id, DownloadManager.COLUMN_TOTAL_SIZE_BYTES, 0);
    }

    /** The downloaded file's local URI, or null while it has none. */
    public Uri getUri(long id) {
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                // The local URI stays empty until the file exists, which gives null.
                return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
            }
        } catch (Throwable e) {
            SdkUtils.logError("DownloadManager2", "getUri -> " + e);
        }
        return null;
    }

    /** The URL a download id is stored under, or null. */
    public String getDownloadKey(long id) {
        SharedPreferences prefs = context.getSharedPreferences("CACHE_DOWNLOAD", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Only Long values are compared, so values of other types are skipped; an entry
            // mapping a URL to 12 returns that URL for id 12, and if two URLs share an id the
            // first one met wins.
            if (entry.getValue() instanceof Long && (Long) entry.getValue() == id) return entry.getKey();
        }
        return null;
    }

    /** True when the download finished and its file is still there. */
    public boolean isDownloadValid(long id) {
        // A running download gives false without a URI lookup; a successful one whose file was
        // deleted gives false at the file check.
        if (getStatus(id) != DownloadManager.STATUS_SUCCESSFUL) return false;
        Uri uri = getUri(id);
        return uri != null && uri.getPath() != null && new File(uri.getPath()).exists();
    }

    /** A finished download nobody waits for: an APK is handed to the system installer. */
    public void notifyComplete(long id) {
        try {
            String type = downloadManager.getMimeTypeForDownloadedFile(id);
            Uri uri = downloadManager.getUriForDownloadedFile(id);
            // Anything other than an APK, or a download with no URI, returns silently.
            if (uri == null || !"application/vnd.android.package-archive".equals(type)) return;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            // NEW_TASK is needed to start an activity from the application context, and the read
            // grant lets the installer open the URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Throwable e) {
            SdkUtils.logError("DownloadManager2", "notifyComplete -> " + e);
        }
    }

    private long queryLong(long id, String column, long fallback) {
        try (Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id))) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws for an unknown column; the catch turns that into
                // the fallback.
                return cursor.getLong(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Throwable e) {
            SdkUtils.logError("DownloadManager2", column + " -> " + e);
        }
        return fallback;
    }
}
