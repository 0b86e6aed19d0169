// Stand-in for the Pangle ad SDK's download app details (com.bytedance.sdk.openadsdk.ComplianceInfo).
// The placeholder ads are not app ads, so none is ever handed out.
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.Map;

public class ComplianceInfo {

    private ComplianceInfo() {
    }

    public String getAppName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getDeveloperName() {
        return "";
    }

    public String getPrivacyUrl() {
        return "";
    }

    public String getFunctionDescUrl() {
        return "";
    }

    public Map<String, String> getPermissionsMap() {
        return Collections.emptyMap();
    }
}
