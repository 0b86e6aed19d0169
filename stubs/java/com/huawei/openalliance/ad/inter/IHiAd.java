// Stand-in for the Huawei ad SDK's settings interface (com.huawei.openalliance.ad.inter.IHiAd).
package com.huawei.openalliance.ad.inter;

public interface IHiAd {
    void initGrs(String appName, String countryCode);

    void enableUserInfo(boolean enable);
}
