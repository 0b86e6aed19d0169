// Stand-in for the Vivo ad SDK's download app details (com.vivo.ad.model.AppElement). The
// placeholder ads are not app ads, so none is ever handed out.
package com.vivo.ad.model;

import java.util.Collections;
import java.util.List;

public class AppElement {

    private AppElement() {
    }

    public String getName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getDeveloper() {
        return "";
    }

    public long getSize() {
        return 0L;
    }

    public String getPrivacyPolicyUrl() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public List<Permission> getPermissionList() {
        return Collections.emptyList();
    }
}
