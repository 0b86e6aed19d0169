package com.syvaren.sdk;

import androidx.annotation.Keep;

/**
 * A load listener that also hears the ad's status events.
 */
@Keep
public interface OnEventListener<T> extends OnLoadListener<T>, OnStatusChangedListener {
}
