package com.syvaren.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The GDT banner's download confirmation, handed to the app's listener as GdtInterstitialAd's is
 * (DownloadConfirmAdapter2): without a tips URL the listener gets nulls.
 */
public class DownloadConfirmAdapter3 implements DownloadConfirmListener {
    public final Download.OnDownloadConfirmListener listener;

    public DownloadConfirmAdapter3(GdtBannerAd ad, Download.OnDownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int securityTipType, String tipsUrl, DownloadConfirmCallBack callBack) {
        if (TextUtils.isEmpty(tipsUrl)) {
            listener.onDownloadConfirm(activity, null, null);
        } else {
            AppInfo appInfo = new AppInfo();
            appInfo.apkInfoUrl = tipsUrl + "&resType=api";
            listener.onDownloadConfirm(activity, appInfo, new DownloadConfirmWrapper(this, callBack));
        }
    }
}
