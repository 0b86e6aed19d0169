/*
 * Runnable that calls onFinish on the delegate of the given RequestDispatcher.ExecutorCallback on
 * whatever thread runs it.
 */
package com.syvaren.sdk;

/**
 * 回调 onFinish 的任务
 */
public class ConfirmTask implements Runnable {
    public final RequestDispatcher.ExecutorCallback callbackHolder;

    public ConfirmTask(RequestDispatcher.ExecutorCallback holder) {
        this.callbackHolder = holder;
    }

    @Override
    public void run() {
        this.callbackHolder.delegate.onFinish();
    }
}
