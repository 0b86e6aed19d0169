/*
 * Wraps a call to the callback delegate's onStart in a Runnable so that it can be scheduled.
 */
package com.syvaren.sdk;

public class StartRunnable implements Runnable {
    public final RequestDispatcher.ExecutorCallback callbacks;

    public StartRunnable(RequestDispatcher.ExecutorCallback callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        this.callbacks.delegate.onStart();
    }
}
