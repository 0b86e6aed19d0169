/*
 * Bridges GDT's download-confirmation hook to the SDK's Download.OnDownloadConfirmListener. When
 * GDT asks for confirmation, it fills an AppInfo from the ad's compliance info and icon. It then
 * hands that AppInfo on, together with a ConfirmCallBackAdapter wrapping GDT's callback, so the
 * SDK listener's answer reaches GDT.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class DownloadConfirmAdapter implements DownloadConfirmListener {

    public final GdtNativeAd nativeAd;
    public final Download.OnDownloadConfirmListener downloadListener;

    public DownloadConfirmAdapter(GdtNativeAd nativeAd, Download.OnDownloadConfirmListener downloadListener) {
        this.nativeAd = nativeAd;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int type, String url, DownloadConfirmCallBack gdtCallback) {
        // An empty or null url skips all AppInfo building and takes the null branch below.
        if (!TextUtils.isEmpty(url)) {

            AppInfo appInfo = new AppInfo();

            NativeUnifiedADAppMiitInfo adInfo = GdtNativeAd.getAdData(nativeAd).getAppMiitInfo();

            // Without compliance info the AppInfo keeps its defaults, but apkInfoUrl is still set
            // below.
            if (adInfo != null) {
                appInfo.name = adInfo.getAppName();
                NativeUnifiedADData adData = nativeAd.adData;
                // The icon falls back to an empty string when the wrapped ad data field is null.
                appInfo.icon = null == adData ? "" : adData.getIconUrl();
                appInfo.versionName = adInfo.getVersionName();
                appInfo.developer = adInfo.getAuthorName();
                appInfo.size = adInfo.getPackageSizeBytes();
                appInfo.permissionsUrl = adInfo.getPermissionsUrl();
                appInfo.privacyAgreementUrl = adInfo.getPrivacyAgreement();
                appInfo.descriptionUrl = adInfo.getDescriptionUrl();

            }

            // The suffix is appended with '&' whatever the url holds, e.g. a url ending in "?a=1"
            // becomes "...?a=1&resType=api".
            appInfo.apkInfoUrl = url + "&resType=api";
            downloadListener.onDownloadConfirm(activity, appInfo, new ConfirmCallBackAdapter(this, gdtCallback));
        } else {
            // The listener receives null AppInfo and a null callback here, so it must handle both
            // being absent.
            downloadListener.onDownloadConfirm(activity, null, null);
        }
    }
}
