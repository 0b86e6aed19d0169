/*
 * Drives the download-and-install flow for an ad's app package. confirm either shows an app info
 * dialog or starts the download directly. startDownload checks storage permission, then either
 * reuses a file that was already downloaded or enqueues a new download and starts a
 * once-per-second progress poll using message 515. onDownloadComplete fetches the file Uri,
 * reports tracking URLs and launches the system installer, whose package broadcast later reaches
 * onInstalled. downloadId, apkUri, dialog and installReceiver are state shared across these
 * callbacks, and the dialog's action button mirrors progress throughout.
 */
package com.syvaren.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.syvaren.sdk.api.core.InstallReceiver;

import java.io.File;

public class ApkInstallTask implements DownloadManager2.DownloadListener, InstallReceiver.InstallListener, Handler.Callback, Download.DownloadConfirmCallBack {

    /**
     * Every read of the ad's details casts it to AdInfo2, so an ad of any other type fails with
     * ClassCastException; onInstalled performs that cast outside a try block.
     */
    public final AdMarker2 ad;
    /**
     * Stays 0 until startDownload enqueues a download; cancelDownload treats -1 as having nothing
     * to remove and sets -1 after a successful removal.
     */
    public long downloadId;
    /**
     * Set only by a completed download; while it is non-null and the file still exists,
     * startDownload skips downloading and installs straight away.
     */
    public Uri apkUri;
    public InstallReceiver installReceiver;
    public AppInfoDialog dialog;
    public ApkInstallTask(AdMarker2 ad) {
        this.ad = ad;
    }

    public static long getDownloadId(ApkInstallTask task) {
        return task.downloadId;
    }

    public static void start(ApkInstallTask task) {
        task.startDownload();
    }

    public static AdMarker2 getAd(ApkInstallTask task) {
        return task.ad;
    }

    @Override
    public void confirm() {
        // When the global setting turns the dialog off, the download starts immediately without
        // asking the user.
        if (AdActionDispatcher.SingletonHolder.INSTANCE.showDownloadDialog) {
            Bundle args = new Bundle();
            args.putString("appName", ((AdInfo2) ad).getBrandName());
            args.putLong("appPackageSize", ((AdInfo2) ad).getAppSize());
            args.putString("appVersion", ((AdInfo2) ad).getAppVersion());
            args.putString("appAuthor", ((AdInfo2) ad).getDeveloperName());
            args.putString("appPublishTime", ((AdInfo2) ad).getPublishTime());
            args.putString("appFunctionContent", ((AdInfo2) ad).getAppDescription());
            AdInfo2 info = (AdInfo2) ad;
            // Permission text falls back to the "at" field of the ad's raw JSON and is stored back
            // on the ad, so later confirms skip the lookup.
            if (TextUtils.isEmpty(info.permissionContent)) {
                try {
                    info.permissionContent = info.json.optString("at");
                } catch (Exception ignored) {
                }
            }
            args.putString("appPermissionContent", info.permissionContent);

            // The dialog and its listeners are created once per task and reused on later confirms,
            // so only the arguments bundle from the first call is ever shown.
            if (dialog == null) {
                dialog = new AppInfoDialog(ActivityTracker.getInstance().getTopActivity(), args);

                // 监听
                dialog.callback = new AdLifecycleCallback(this);
                dialog.setOnShowListener(new SplashShowListener(this));

                dialog.setOnDismissListener(new DialogDismissListener(this));
            }
            dialog.show();
        } else {
            startDownload();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        try {
            // Message 515 is the progress tick; it reschedules itself after 1000 ms only while the
            // download status equals 2, so polling stops on its own once the status changes.
            if (msg.what == 515) {
                int percent = 0;
                if (DownloadManager2.getInstance().getStatus(downloadId) == 2) {
                    long bytesAndStatus[] = new long[]{2, 0, 0};
                    bytesAndStatus[1] = DownloadManager2.getInstance().getDownloadedBytes(downloadId);
                    bytesAndStatus[2] = DownloadManager2.getInstance().getTotalBytes(downloadId);
                    if (bytesAndStatus[2] > 0) {
                        // Example: 3,000,000 of 12,000,000 bytes gives 3000000 * 1.0 / 12000000 *
                        // 100 = 25. The check on the total avoids dividing by zero before the size
                        // is known.
                        percent = (int) (bytesAndStatus[1] * 1.0 / bytesAndStatus[2] * 100);
                    }
                    MessageSender.InstanceHolder.instance.setWhat(515).sendDelayed(1000);
                }
                // A 0% reading is not forwarded, so the button keeps its previous text until some
                // bytes have arrived.
                if (percent > 0) {
                    DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
                    if (callback != null) {
                        callback.onProgress(percent);
                    }
                    updateProgress("已下载" + percent + "%", percent);
                }
            }
        } catch (Exception ex) {
            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onError(ex);
            }
            updateProgress("下载", 0);
        }
        // Returning false lets the Handler go on to its own handling of the message.
        return false;
    }

    public void updateProgress(String text, int percent) {
        if (dialog != null && dialog.actionButton != null) {
            dialog.actionButton.setText(text);
            // Negative percentages are clamped to 0 before they reach the progress bar.
            dialog.actionButton.setProgress(Math.max(percent, 0));
        }
    }

    /**
     * Passes this task to the dispatcher as the confirm callback for the ad; any Throwable goes to
     * the error reporter instead of propagating.
     */
    public void registerListener() {

        try {
            AdActionDispatcher.SingletonHolder.INSTANCE.confirmDownload(ad, this);
        } catch (Throwable ex) {
            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onError(ex);
            }
        }
    }

    public final void startDownload() {
        if (ad == null) {
            return;
        }

        try {
            // 6.0及以上系统需要动态申请存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Activity activity = ActivityTracker.getInstance().getTopActivity();

                // Without write permission the method requests it and returns; this call does not
                // resume afterwards, so the download has to be started again once permission is
                // granted.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    String str = "请允许手机读写存储权限后尝试";
                    Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                    activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
            }

            // A non-null Uri whose file has since been deleted falls through to a fresh download.
            if (apkUri != null) { // Uri已经存在
                File file = new File(apkUri.getPath());
                if (file.exists()) {
                    updateProgress("安装", 0);
                    installApk(apkUri);
                    return;
                }
            }

            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onDownloadStart();
            }

            DownloadTask2 task = DownloadManager2.newTask(((AdInfo2) ad).getDownloadUrl());
            task.title = (((AdInfo2) ad).getTitle());
            task.description = (((AdInfo2) ad).getDescription());

            // The returned id is what handleMessage polls and what onDownloadComplete matches
            // against. The listener and the poll are set up after this line so that they see the
            // new id.
            downloadId = task.enqueue();

            DownloadManager2.getInstance().addListener(this);
            // Starts the 515 progress loop and registers this task to receive those messages in
            // handleMessage.
            MessageSender.InstanceHolder.instance.setWhat(515).sendDelayed(1000);
            MessageSender.InstanceHolder.instance.addCallback(this);

            // 通知下载开始监播
            if (((AdInfo2) ad).installUrls == null) {
                ((AdInfo2) ad).installUrls = ((AdInfo2) ad).parseUrls("tdsu");
            }
            // The "tdsu" URLs are parsed once, cached on the ad, and reported on every download
            // start.
            SdkUtils.reportList(((AdInfo2) ad).installUrls);
            updateProgress("开始", 0);
        } catch (Exception ex) {
            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onError(ex);
            }
            updateProgress("下载", 0);
        }
    }


    public void cancelDownload() {
        // Only a removal that reports at least one affected entry resets the button and sets the
        // id to -1; otherwise the old id stays.
        if (downloadId != -1L) {
            boolean removed = DownloadManager2.getInstance().downloadManager.remove(new long[]{downloadId}) > 0L;
            if (removed) {
                updateProgress("下载", 0);
                downloadId = -1L;
            }
        }
    }

    @Override
    public void onDownloadComplete(long downloadId) {
        try {
            // Only the download this task enqueued is handled; any other id passes through with no
            // effect.
            if (downloadId == this.downloadId) {
                this.apkUri = DownloadManager2.getInstance().getUri(downloadId);

                if (apkUri != null) {
                    if (ad != null) {
                        if (((AdInfo2) ad).deepLinkUrls == null) {
                            ((AdInfo2) ad).deepLinkUrls = ((AdInfo2) ad).parseUrls("tdfu");
                        }
                        // The "tdfu" and then the "tisu" tracking lists are each parsed once,
                        // cached on the ad, and reported before the installer opens.
                        SdkUtils.reportList(((AdInfo2) ad).deepLinkUrls);

                        if (((AdInfo2) ad).videoStartUrls == null) {
                            ((AdInfo2) ad).videoStartUrls = ((AdInfo2) ad).parseUrls("tisu");
                        }
                        SdkUtils.reportList(((AdInfo2) ad).videoStartUrls);
                    }

                    installApk(apkUri);
                }

                Handler handler = MessageSender.InstanceHolder.instance.handler;
                if (handler != null) {
                    // Clearing pending 515 messages stops the progress poll now that the download
                    // has finished.
                    handler.removeMessages(515);
                }

                DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
                if (callback != null) {
                    callback.onDownloadFinished();
                }

                // The button shows the install label only if the file really exists; otherwise it
                // returns to the download label so the user can try again.
                if (apkUri != null && new File(apkUri.getPath()).exists()) {
                    updateProgress("安装", 0);
                } else {
                    updateProgress("下载", 0);
                }
            }
        } catch (Exception ex) {
            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onError(ex);
            }
            updateProgress("下载", 0);
        }
    }

    public final void installApk(Uri apkUri) {

        try {
            final ContextWrapper context = ActivityTracker.getInstance().getApplication();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri = apkUri;
            // From Android 7.0 a file path Uri cannot be handed to another app, so it is wrapped
            // in a content Uri from this app's FileProvider. The authority used is the package
            // name plus ".FileProvider", which must match the provider declared in the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(apkUri.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标应用一个临时授权
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);

            // The receiver object is created once and registered after each launch of the
            // installer, filtered to package added or replaced broadcasts on the package scheme.
            if (installReceiver == null) {
                installReceiver = new InstallReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            context.registerReceiver(installReceiver, filter);
        } catch (Exception ex) {
            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onError(ex);
            }
            updateProgress("下载", 0);
        }
    }

    /**
     * Reports the "tifu" tracking URLs, unregisters the receiver and clears apkUri, so the next
     * startDownload fetches the file again instead of reinstalling the old one.
     */
    @Override
    public void onInstalled(String packageName) {
        SdkUtils.logError("TAG", "onInstalled: " + packageName);

        if (((AdInfo2) ad).videoEndUrls == null) {
            ((AdInfo2) ad).videoEndUrls = ((AdInfo2) ad).parseUrls("tifu");
        }
        SdkUtils.reportList(((AdInfo2) ad).videoEndUrls);

        try {
            if (installReceiver != null) {
                ActivityTracker.getInstance().getApplication().unregisterReceiver(installReceiver);
            }
        } catch (Exception ex) {
            DismissCallback callback = AdActionDispatcher.SingletonHolder.INSTANCE.errorReporter;
            if (callback != null) {
                callback.onError(ex);
            }
        }

        updateProgress("下载", 0);
        this.apkUri = null;
    }

    @Override
    public void cancel() {

    }
}
