// Stand-in for the GDT ad SDK's download app details (com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo).
// The placeholder ads are not app ads, so none is ever handed out.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private NativeUnifiedADAppMiitInfo() {
    }

    public String getAppName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getAuthorName() {
        return "";
    }

    public long getPackageSizeBytes() {
        return 0L;
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getPrivacyAgreement() {
        return "";
    }

    public String getDescriptionUrl() {
        return "";
    }
}
