/*
 * Whichever of onSuccess and onFailed is called first reaches the listener, and the field is then
 * nulled. Any later call, or any call with no listener, does nothing.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * Hands the strategy layer's result on to the caller's load listener, once.
 */
public class AbstractLoadCallback implements ResultCallback2 {
    public OnLoadListener listener;

    public AbstractLoadCallback(OnLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NonNull Object request, @NonNull Object response) {
        if (listener != null) {
            // The request object is dropped; only the response is passed to onLoaded.
            listener.onLoaded(response);
            listener = null;
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (listener != null) {
            listener.onLoadFailed(code, message);
            listener = null;
        }
    }
}
