/*
 * A banner ad that can take part in bidding and be shown inside a given container.
 */
package com.syvaren.sdk;

import android.view.ViewGroup;

import androidx.annotation.Keep;

@Keep
public interface BannerAd extends IBidding {
    boolean show(ViewGroup container);
}
