package com.syvaren.sdk;

import org.json.JSONObject;

/**
 * Where the SDK's own ads come from; AdRequester asks the ad server.
 */
public interface AdSource {
    void request(JSONObject params, ListLoadListener listener);
}
