/*
 * A Runnable that calls onStart on the wrapped callback's delegate, so the start notice can run on
 * whichever thread executes it.
 */
package com.syvaren.sdk;

public class StartRunnable2 implements Runnable {
    public final TaskManager.ProxyCallback callback;

    public StartRunnable2(TaskManager.ProxyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.delegate.onStart();
    }
}
