package com.syvaren.sdk;

/**
 * Hands a result to the wrapped callback on the callback executor.
 */
public class SuccessRunnable implements Runnable {
    public final RequestDispatcher.ExecutorCallback callbackHolder;
    public final Result2 result;

    public SuccessRunnable(RequestDispatcher.ExecutorCallback holder, Result2 result) {
        this.callbackHolder = holder;
        this.result = result;
    }

    @Override
    public void run() {
        this.callbackHolder.delegate.onSuccess(result);
    }
}
