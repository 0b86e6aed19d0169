/*
 * Contract for starting an ad load from a request object, with the result delivered through a
 * two-type callback.
 */
package com.syvaren.sdk;

import androidx.annotation.NonNull;

public interface Transformer<I, O> {
    void loadAd(@NonNull Object request, ResultCallback2<I, O> callback);
}
