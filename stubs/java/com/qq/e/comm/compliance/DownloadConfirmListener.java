// Stand-in for the GDT ad SDK's download confirmation hook (com.qq.e.comm.compliance.DownloadConfirmListener).
// The placeholder ads download nothing, so the stand-in never calls it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int type, String url, DownloadConfirmCallBack callBack);
}
