/*
 * Answers the KsCustomController privacy switches and identifier requests by reading
 * ConfigHelper's singleton on every call, so nothing is cached here. Changes made in ConfigHelper
 * take effect the next time the SDK asks.
 */
package com.syvaren.sdk;

import com.kwad.sdk.api.KsCustomController;
import com.syvaren.sdk.client.ConfigHelper;

/**
 * 快手 SDK 的隐私参数控制，取值均来自 ConfigHelper
 */
public class KsCustomControllerAdapter extends KsCustomController {

    @Override
    public boolean canReadLocation() {
        return ConfigHelper.getInstance().canReadLocation();
    }

    @Override
    public boolean canUseMacAddress() {
        return ConfigHelper.getInstance().canReadPhoneState();
    }

    @Override
    public boolean canUsePhoneState() {
        return ConfigHelper.getInstance().canReadPhoneState();
    }

    /**
     * The identifier getters pass ConfigHelper's values straight through, including any null it
     * returns.
     */
    @Override
     public String getImei() {
         return ConfigHelper.getInstance().getImei();
    }

    @Override
    public String getAndroidId() {
        return ConfigHelper.getInstance().getAndroidId();
    }

    @Override
    public String getMacAddress() {
        return ConfigHelper.getInstance().getMacAddress();
    }

    @Override
    public String getOaid() {
        return ConfigHelper.getInstance().getOaid();
    }

}
