// Stand-in for the Kuaishou ad SDK's privacy controller (com.kwad.sdk.api.KsCustomController):
// the app overrides what the SDK may read; the stand-in reads none of it.
package com.kwad.sdk.api;

public abstract class KsCustomController {

    public boolean canReadLocation() {
        return false;
    }

    public boolean canUseMacAddress() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public String getImei() {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getOaid() {
        return "";
    }
}
