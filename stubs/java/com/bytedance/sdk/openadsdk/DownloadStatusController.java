// Stand-in for the Pangle ad SDK's download control (com.bytedance.sdk.openadsdk.DownloadStatusController).
// The placeholder ads download nothing, so none is ever handed out.
package com.bytedance.sdk.openadsdk;

public class DownloadStatusController {

    private DownloadStatusController() {
    }

    public void cancelDownload() {
    }
}
