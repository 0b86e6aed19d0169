// Stand-in for the Mt ad SDK's download app details (com.lansara.sdk.client.MtNativeAppInfo). The
// placeholder ads are not app ads, so none is ever handed out.
package com.lansara.sdk.client;

public class MtNativeAppInfo {

    private MtNativeAppInfo() {
    }

    public String getAppName() {
        return "";
    }
}
