// Stand-in for the GDT ad SDK's global settings (com.qq.e.comm.managers.setting.GlobalSetting): keeps
// which device data the app lets the SDK read.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {

    private static final Map<String, Boolean> AGREE_READ_PRIVACY_INFO = new HashMap<>();

    private GlobalSetting() {
    }

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> agree) {
        AGREE_READ_PRIVACY_INFO.putAll(agree);
    }
}
