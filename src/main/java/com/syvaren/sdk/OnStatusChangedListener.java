package com.syvaren.sdk;

import androidx.annotation.Keep;

/**
 * Receives an ad's life events (shown, clicked, closed, rewarded, video and download steps).
 */
@Keep
public interface OnStatusChangedListener {
    void onStatusChanged(Status status);
}
