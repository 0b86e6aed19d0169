package com.syvaren.sdk;

/**
 * Maps app-info dialog events to pages for this task's app info: start opens its URL, resume the
 * permissions page, stop the privacy page.
 */
public class AdLifecycleCallback implements AppInfoDialog.AppInfoCallback {

    public final ApkInstallTask apkInstallTask;

    public AdLifecycleCallback(ApkInstallTask apkInstallTask) {
        this.apkInstallTask = apkInstallTask;
    }

    @Override
    public void onPageStart() {
        AdActionDispatcher.SingletonHolder.INSTANCE.openUrl(ApkInstallTask.getAppInfo(apkInstallTask));
    }

    @Override
    public void onPageResume() {
        AdActionDispatcher.SingletonHolder.INSTANCE.openPermissionsPage(ApkInstallTask.getAppInfo(apkInstallTask));
    }

    @Override
    public void onPageStop() {
        AdActionDispatcher.SingletonHolder.INSTANCE.openPrivacyPage(ApkInstallTask.getAppInfo(apkInstallTask));
    }
}
