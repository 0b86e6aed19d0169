/*
 * Base provider with empty identifiers, zero coordinates and both permission flags true. A
 * subclass passed to ConfigHelper.setBaseProvider is consulted by ConfigHelper's getters before
 * they read the device.
 */
package com.syvaren.sdk.client;

import androidx.annotation.Keep;

@Keep
public class PhoneStateProvider {
    public String getAndroidId() {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getCustomId() {
        return "";
    }

    public boolean canReadPhoneState() {
        return true;
    }

    public boolean canReadLocation() {
        return true;
    }

    public double getLongitude() {
        return 0;
    }

    public double getLatitude() {
        return 0;
    }
}
