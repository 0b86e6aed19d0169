/*
 * Routes ad clicks and download confirmations. dispatchAction picks an action from the ad's
 * interaction type and runs it through an AdClickHandler, which it creates in actionHandler on
 * first use. confirmDownload uses downloadPolicy and the Wi-Fi state to choose between confirming
 * at once, passing an AppInfo to the host's downloadConfirmListener, or showing an AlertDialog.
 * The open*Page methods each start BrowseActivity in a new task from the tracked application,
 * passing one URL taken from the ad. A shared instance lives in SingletonHolder, and its
 * errorReporter receives failures from building or showing the dialog.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContextWrapper;
import android.content.Intent;

import com.syvaren.sdk.api.view.BrowseActivity;

public class AdActionDispatcher {

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, not when
     * AdActionDispatcher loads. showConfirmDialog reads errorReporter from this shared instance,
     * not from the instance it runs on.
     */
    public static class SingletonHolder {
        public static final AdActionDispatcher INSTANCE;

        static {
            INSTANCE = new AdActionDispatcher(null);
        }
    }

    /**
     * Filled with an AdClickHandler on the first dispatchAction. dispatchAction casts it to
     * AdClickHandler, so assigning any other AdMarker type here makes that cast throw
     * ClassCastException.
     */
    public AdMarker actionHandler;
    /**
     * When set, confirmDownload hands the AppInfo and callback to it instead of showing the
     * built-in dialog, for policies 0 and 1.
     */
    public Download.OnDownloadConfirmListener downloadConfirmListener;
    public DismissCallback errorReporter;

    /**
     * 1 confirms without asking when the Wi-Fi check passes and asks otherwise, 0 always asks, and
     * any other value confirms at once. For example, a policy of 2 calls callBack.confirm()
     * directly.
     */
    public int downloadPolicy = 1;

    /** Whether ApkInstallTask shows the app-info dialog before a download; set per ad click. */
    public boolean showDownloadDialog = true;

    public boolean skipped = false;

    public AdActionDispatcher(DownloadConfirmClickListener2 cl) {
    }

    /**
     * Opens the ad's image URL as the "url" extra. Any exception, such as a failed cast to AdInfo2
     * or no application yet, is swallowed, so the call then does nothing.
     */
    public void openDescriptionPage(AdMarker2 adInfo) {
        try {
            ContextWrapper app = ActivityTracker.getInstance().getApplication();
            Intent intent = new Intent(app, BrowseActivity.class);
            // Limits the intent to the host app's own package.
            intent.setPackage(app.getPackageName());
            // NEW_TASK is required because the activity is started from an application context,
            // not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", ((AdInfo2) adInfo).getImageUrl());
            app.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Same launch as openDescriptionPage, but passes the ad's permission URL.
     */
    public void openPermissionsPage(AdMarker2 adInfo) {
        try {
            ContextWrapper app = ActivityTracker.getInstance().getApplication();
            Intent intent = new Intent(app, BrowseActivity.class);
            intent.setPackage(app.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", ((AdInfo2) adInfo).getAppPermissionUrl());
            app.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes getProductUrl, the same value confirmDownload stores as privacyAgreementUrl.
     */
    public void openPrivacyPage(AdMarker2 adInfo) {
        try {
            ContextWrapper app = ActivityTracker.getInstance().getApplication();
            Intent intent = new Intent(app, BrowseActivity.class);
            intent.setPackage(app.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", ((AdInfo2) adInfo).getProductUrl());
            app.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Takes the URL string as given. Unlike the three methods above, it sets no target package on
     * the intent.
     */
    public void openUrl(String adInfo) {
        try {
            ContextWrapper app = ActivityTracker.getInstance().getApplication();
            Intent intent = new Intent(app, BrowseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("url", adInfo);
            app.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * A null callback makes this a no-op, and a null ad confirms without asking. The top activity
     * serves both as the Wi-Fi check's argument and as the dialog's context.
     */
    public void confirmDownload(AdMarker2 adInfo, Download.DownloadConfirmCallBack callBack) {
        if (callBack == null) {
            return;
        }
        if (adInfo == null) {
            callBack.confirm();
            return;
        }
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        switch (downloadPolicy) {
            case 1:
                if (SdkUtils.isWifiEnabled(activity)) {
                    callBack.confirm();
                } else {
                    if (downloadConfirmListener != null) {
                        // Copies the ad's fields into AppInfo. The callback is passed on, so
                        // finishing or cancelling the download is left to the listener.
                        AppInfo appInfo = new AppInfo();
                        appInfo.name = ((AdInfo2) adInfo).getBrandName();
                        appInfo.icon = ((AdInfo2) adInfo).getImageUrl();
                        appInfo.versionName = ((AdInfo2) adInfo).getAppVersion();
                        appInfo.developer = ((AdInfo2) adInfo).getDeveloperName();
                        appInfo.publishTime = ((AdInfo2) adInfo).getUserAgreementUrl();
                        appInfo.size = ((AdInfo2) adInfo).getAppSize();
                        appInfo.permissionsUrl = ((AdInfo2) adInfo).getAppPermissionUrl();
                        appInfo.privacyAgreementUrl = ((AdInfo2) adInfo).getProductUrl();
                        appInfo.descriptionUrl = ((AdInfo2) adInfo).getImageUrl();
                        appInfo.description = ((AdInfo2) adInfo).getAdTitle();
                        appInfo.apkInfoUrl = ((AdInfo2) adInfo).getDownloadUrl();
                        downloadConfirmListener.onDownloadConfirm(activity, appInfo, callBack);
                    } else {
                        // With no listener set, shows a fixed non-Wi-Fi warning in a dialog.
                        showConfirmDialog(activity, "当前处于非Wifi环境，继续下载点击确定！", callBack);
                    }
                }
                break;

            case 0:
                if (downloadConfirmListener != null) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.name = ((AdInfo2) adInfo).getBrandName();
                    appInfo.icon = ((AdInfo2) adInfo).getImageUrl();
                    appInfo.versionName = ((AdInfo2) adInfo).getAppVersion();
                    appInfo.developer = ((AdInfo2) adInfo).getDeveloperName();
                    appInfo.publishTime = ((AdInfo2) adInfo).getUserAgreementUrl();
                    appInfo.size = ((AdInfo2) adInfo).getAppSize();
                    appInfo.permissionsUrl = ((AdInfo2) adInfo).getAppPermissionUrl();
                    appInfo.privacyAgreementUrl = ((AdInfo2) adInfo).getProductUrl();
                    appInfo.descriptionUrl = ((AdInfo2) adInfo).getImageUrl();
                    appInfo.description = ((AdInfo2) adInfo).getAdTitle();
                    appInfo.apkInfoUrl = ((AdInfo2) adInfo).getDownloadUrl();
                    downloadConfirmListener.onDownloadConfirm(activity, appInfo, callBack);
                } else {
                    // Policy 0 without a listener asks every time, and the message includes the
                    // ad's title.
                    showConfirmDialog(activity, "正在下载" + ((AdInfo2) adInfo).getTitle() + "，是否确定下载？", callBack);
                }
                break;

            default:
                callBack.confirm();
                break;
        }
    }

    /**
     * Does nothing for a null ad.
     */
    public void dispatchAction(AdMarker2 adInfo) {

        if (adInfo == null) {
            return;
        }

        if (actionHandler == null) {
            actionHandler = new AdClickHandler();
        }

        AdClickHandler producer2 = (AdClickHandler) actionHandler;
        // Runs for every non-null ad, whatever its interaction type.
        producer2.shouldIntercept(adInfo);

        // Traces: type 2 tries the deep link and then openBrowseActivity, type 4 tries it and then
        // handleClick, type 1 calls openInBrowser, and any other type does nothing further.
        int interactionType = ((AdInfo2) adInfo).getInteractionType();
        switch (interactionType) {
            // types 2 and 4 try the deep link first
            case 2:
            case 4:
                if (producer2.openDeepLink(adInfo))
                    return;
                // Cases 2 and 4 share this block, so the type is checked again to pick the
                // fallback.
                if (interactionType == 4) {
                    producer2.handleClick(adInfo);
                    return;
                } else {
                    producer2.openBrowseActivity(adInfo);
                    return;
                }
            case 1:
                producer2.openInBrowser(adInfo);
                break;
        }
    }

    /**
     * The positive button gets DownloadConfirmClickListener2 and the negative gets
     * DownloadConfirmClickListener, and both hold the same callback.
     */
    public final void showConfirmDialog(Context context, String msg, Download.DownloadConfirmCallBack callBack) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new DownloadConfirmClickListener2(this, callBack));
            builder.setNegativeButton("取消", new DownloadConfirmClickListener(this, callBack));
            builder.show();
        } catch (Throwable e) {
            // If building or showing the dialog throws, for example when the context can no longer
            // show a window, the error is reported and the negative button's handler runs with a
            // null dialog. The callback then gets the same outcome as a user pressing cancel.
            DismissCallback c = SingletonHolder.INSTANCE.errorReporter;
            if (c != null) {
                c.onError(e);
            }
            new DownloadConfirmClickListener(this, callBack).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
