/*
 * A load listener whose result is a String; @Keep protects it from code shrinking.
 */
package com.syvaren.sdk;

import androidx.annotation.Keep;

@Keep
public interface OnBiddingInfoCallback extends OnLoadListener<String> {
}
