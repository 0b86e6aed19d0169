/*
 * Handles the system download-complete broadcast. It maps the finished download id to a key
 * through DownloadManager2, then checks that id against the one saved under that key in the
 * CACHE_DOWNLOAD preferences. On a match it notifies either the manager's pending listeners or the
 * manager itself. Any throwable is swallowed, so a bad broadcast cannot crash the receiver.
 */
package com.syvaren.sdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final DownloadManager2 manager;

    public DownloadCompleteReceiver(DownloadManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
                // A missing extra gives -1, which then fails the id > 0 check.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                String key = manager.getDownloadKey(id);
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences helper = context.getSharedPreferences("CACHE_DOWNLOAD", Context.MODE_PRIVATE);
                long loadId = helper.getLong(key, -1);
                if (id > 0 && id == loadId) {
                    // Each pending listener is called once and removed. A later broadcast for the
                    // same id therefore falls through to notifyComplete.
                    if (DownloadManager2.getPendingListeners(manager) != null && !DownloadManager2.getPendingListeners(manager).isEmpty()) {
                        Iterator<DownloadManager2.DownloadListener> iterator = DownloadManager2.getPendingListeners(manager).iterator();
                        while (iterator.hasNext()) {
                            iterator.next().onDownloadComplete(id);
                            iterator.remove();
                        }
                    } else {
                        manager.notifyComplete(id);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
