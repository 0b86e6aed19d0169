package com.syvaren.sdk;

public class FailureRunnable implements Runnable {
    public final TaskManager.ProxyCallback callback;
    public final Exception error;

    public FailureRunnable(TaskManager.ProxyCallback callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.delegate.onFailure(error);
    }
}
