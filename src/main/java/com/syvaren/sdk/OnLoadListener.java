package com.syvaren.sdk;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Result of an ad load: the loaded ad, or an error code with its message.
 */
@Keep
public interface OnLoadListener<T> {
    void onLoaded(@NonNull T ad);

    void onLoadFailed(int code, String error);
}
