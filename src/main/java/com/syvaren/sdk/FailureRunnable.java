/*
 * Runnable that passes a stored exception to onFailure on the delegate of one of two callback
 * kinds. Each constructor sets exactly one callback and leaves the other null. run uses the
 * executor callback when it is set and the proxy callback otherwise.
 */
package com.syvaren.sdk;

public class FailureRunnable implements Runnable {
    public final TaskManager.ProxyCallback callback;
    public final Exception error;

    public final RequestDispatcher.ExecutorCallback executorCallback;

    public FailureRunnable(TaskManager.ProxyCallback callback, Exception error) {
        this.callback = callback;
        this.executorCallback = null;
        this.error = error;
    }

    public FailureRunnable(RequestDispatcher.ExecutorCallback callback, Exception error) {
        this.callback = null;
        this.executorCallback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (executorCallback != null) {
            executorCallback.delegate.onFailure(error);
        } else {
            callback.delegate.onFailure(error);
        }
    }
}
