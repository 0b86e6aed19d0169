/*
 * A Runnable that hands its stored string to the wrapped callback's delegate onResult, so the
 * result can be delivered on whichever thread runs it.
 */
package com.syvaren.sdk;

public class StringCallbackTask implements Runnable {
    public final TaskManager.ProxyCallback callback;
    public final String data;

    public StringCallbackTask(TaskManager.ProxyCallback callback, String data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.delegate.onResult(data);
    }
}
