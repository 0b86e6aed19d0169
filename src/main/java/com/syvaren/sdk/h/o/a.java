/*
 * Initializes the Huawei ad SDKs for a non-null context, registering ConfigHelper's app name with
 * region "CN" and enabling user info only when ConfigHelper allows reading phone state; f supplies
 * the Huawei ad factory.
 */
package com.syvaren.sdk.h.o;

import android.content.Context;

import androidx.annotation.Keep;

import com.huawei.hms.ads.HwAds;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.IHiAd;
import com.syvaren.sdk.AdFactory;
import com.syvaren.sdk.HuaweiAdFactory;
import com.syvaren.sdk.client.ConfigHelper;

@Keep
public class a {
    public static final String TAG = "HW";

    public static AdFactory f() {
        return new HuaweiAdFactory();
    }

    public static void i(Context context) {
        if (context != null) {
            HwAds.init(context);
            IHiAd hiAd = HiAd.getInstance(context);
            hiAd.initGrs(ConfigHelper.getInstance().getAppName(), "CN");
            hiAd.enableUserInfo(ConfigHelper.getInstance().canReadPhoneState());
        }
    }
}
