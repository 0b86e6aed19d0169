// Stand-in for the Huawei ad SDK's settings holder (com.huawei.openalliance.ad.inter.HiAd): keeps the
// app name, region and whether user info may be read.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public final class HiAd implements IHiAd {

    private static final HiAd INSTANCE = new HiAd();
    private String appName = "";
    private String countryCode = "";
    private boolean userInfoEnabled;

    private HiAd() {
    }

    public static IHiAd getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public void initGrs(String appName, String countryCode) {
        this.appName = appName;
        this.countryCode = countryCode;
    }

    @Override
    public void enableUserInfo(boolean enable) {
        this.userInfoEnabled = enable;
    }
}
