/*
 * Runnable that calls onCancel on the delegate of the given RequestDispatcher.ExecutorCallback on
 * whatever thread runs it.
 */
package com.syvaren.sdk;

/**
 * 回调 onCancel 的任务
 */
public class CancelTask implements Runnable {
    public final RequestDispatcher.ExecutorCallback callbackHolder;

    public CancelTask(RequestDispatcher.ExecutorCallback holder) {
        this.callbackHolder = holder;
    }

    @Override
    public void run() {
        this.callbackHolder.delegate.onCancel();
    }
}
