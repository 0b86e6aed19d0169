/*
 * A Runnable that calls onCancel on a TaskManager.ProxyCallback's delegate, so the cancel can be
 * run later as a task.
 */
package com.syvaren.sdk;

public class CancelRunnable implements Runnable {
    public final TaskManager.ProxyCallback callback;

    public CancelRunnable(TaskManager.ProxyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.delegate.onCancel();
    }
}
