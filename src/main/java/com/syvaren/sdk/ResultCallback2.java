package com.syvaren.sdk;

import androidx.annotation.NonNull;

/**
 * The result of one load in the strategy layer: success carries the request (a ReportSession) with
 * what it loaded.
 */
public interface ResultCallback2<I, O> {
    void onSuccess(@NonNull I request, @NonNull O response);

    void onFailed(int code, String message);
}
