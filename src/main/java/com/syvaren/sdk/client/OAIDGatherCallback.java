package com.syvaren.sdk.client;

import androidx.annotation.Keep;

/**
 * Hears the device's OAID once it is known; "" when it can't be had.
 */
@Keep
public interface OAIDGatherCallback {
    void onResult(String oaid);
}
