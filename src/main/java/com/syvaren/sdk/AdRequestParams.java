package com.syvaren.sdk;

/**
 * The ad request of AdRequester: slot id, ad type and the aggregating SDK's slot id.
 */
public class AdRequestParams extends AbstractAd {
    public final String posId;
    public final String adType;
    public final String sPosId;

    public AdRequestParams(String posId, String adType, String sPosId) {
        this.posId = posId;
        this.adType = adType;
        this.sPosId = sPosId;
    }
}
