package com.syvaren.sdk;

/**
 * Maps app-info dialog events to pages for this task's app info: start the description page, resume the
 * permissions page, stop the privacy page.
 */
public class AdLifecycleCallback implements AppInfoDialog.AppInfoCallback {

    public final ApkInstallTask apkInstallTask;

    public AdLifecycleCallback(ApkInstallTask apkInstallTask) {
        this.apkInstallTask = apkInstallTask;
    }

    @Override
    public void onPageStart() {
        AdActionDispatcher.SingletonHolder.INSTANCE.openDescriptionPage(ApkInstallTask.getAd(apkInstallTask));
    }

    @Override
    public void onPageResume() {
        AdActionDispatcher.SingletonHolder.INSTANCE.openPermissionsPage(ApkInstallTask.getAd(apkInstallTask));
    }

    @Override
    public void onPageStop() {
        AdActionDispatcher.SingletonHolder.INSTANCE.openPrivacyPage(ApkInstallTask.getAd(apkInstallTask));
    }
}
