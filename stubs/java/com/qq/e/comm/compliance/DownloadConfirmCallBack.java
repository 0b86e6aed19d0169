// Stand-in for the GDT ad SDK's download confirmation answer (com.qq.e.comm.compliance.DownloadConfirmCallBack).
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
