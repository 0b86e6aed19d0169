/*
 * A loaded reward ad that supports bidding through IBidding, shown by a call that returns a
 * boolean.
 */
package com.syvaren.sdk;

import androidx.annotation.Keep;

@Keep
public interface RewardAd extends IBidding {
    boolean show();
}
