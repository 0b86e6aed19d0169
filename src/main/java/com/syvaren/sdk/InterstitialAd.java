/*
 * Interstitial contract: bidding, listeners and destroy come from IBidding, and show returns true
 * only when display has started.
 */
package com.syvaren.sdk;

import androidx.annotation.Keep;

@Keep
public interface InterstitialAd extends IBidding {
    boolean show();
}
