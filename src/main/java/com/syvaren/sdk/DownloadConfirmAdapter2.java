/*
 * Turns the ad library's download-confirm callback into a call on the SDK's
 * OnDownloadConfirmListener, passing the tips URL on as an AppInfo when one is present.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class DownloadConfirmAdapter2 implements DownloadConfirmListener {

    public final Download.OnDownloadConfirmListener listener;

    public DownloadConfirmAdapter2(GdtInterstitialAd ad, Download.OnDownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDownloadConfirm(Activity activity, int securityTipType, String tipsUrl, DownloadConfirmCallBack callBack) {
        // Without a tips URL, the listener gets no AppInfo and no callback to confirm with.
        if (TextUtils.isEmpty(tipsUrl)) {
            listener.onDownloadConfirm(activity, null, null);
        } else {
            AppInfo appInfo = new AppInfo();
            // Joined with "&", so the tips URL is taken to carry a query string already; for
            // example, "...?a=1" becomes "...?a=1&resType=api".
            appInfo.apkInfoUrl = tipsUrl + "&resType=api";
            // The library's callback is wrapped, so the listener's answer reaches it through this
            // adapter.
            listener.onDownloadConfirm(activity, appInfo, new DownloadConfirmCallBackWrapper(this, callBack));
        }
    }
}
