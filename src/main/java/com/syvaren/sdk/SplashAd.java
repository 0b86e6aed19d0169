/*
 * A splash ad that can take part in bidding and shows itself inside a given container.
 */
package com.syvaren.sdk;

import android.view.ViewGroup;

import androidx.annotation.Keep;

@Keep
public interface SplashAd extends IBidding {
    boolean show(ViewGroup container);
}
