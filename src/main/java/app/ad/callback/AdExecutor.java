/*
 * Contract for running one input and delivering its output or error to a listener.
 */
package app.ad.callback;

import androidx.annotation.NonNull;

public interface AdExecutor<I, O> {
    void execute(@NonNull I v, AdResultListener<I, O> listener);
}
