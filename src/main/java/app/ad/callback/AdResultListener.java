/*
 * Result callback taking the input with its output, or an error code and message.
 */
package app.ad.callback;

import androidx.annotation.NonNull;

public interface AdResultListener<I, O> {
    void onSuccess(@NonNull I ad, @NonNull O t);
    void onFailed(int code, String error);
}
