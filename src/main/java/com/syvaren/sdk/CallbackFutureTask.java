/*
 * Runs a request task as a FutureTask and maps the outcome onto a callback. onStart runs before
 * the work, then onSuccess, onFailure or onCancel runs, and onFinish runs last, after whichever
 * branch ran.
 */
package com.syvaren.sdk;

import android.net.TrafficStats;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * 回调任务结果
 *
 * @param <T> - request
 * @param <S> - result
 */
public final class CallbackFutureTask<T extends Request, S, F> extends FutureTask<Result2<S, F>>
        implements TaskHandle {
    public final ResultCallback4<S, F> callback;

    public CallbackFutureTask(RequestTask<T, S, F> requestTask, ResultCallback4<S, F> callback) {
        super(requestTask);
        this.callback = callback;
    }

    /**
     * 分发任务结果
     */
    @Override
    public void done() {
        try {
            // get() does not block here, because FutureTask calls done only after it completes. An
            // Exception thrown by onSuccess itself is caught by the last branch below.
            callback.onSuccess(this.get());
        } catch (CancellationException e) {
            callback.onCancel();
        } catch (ExecutionException e) {
            // The task's own throwable is unwrapped. An Error or other non-Exception cause is
            // wrapped in a new Exception, so onFailure always receives an Exception.
            Throwable throwable = e.getCause();
            if (isCancelled()) {
                callback.onCancel();
            } else if (throwable instanceof Exception) {
                callback.onFailure((Exception) throwable);
            } else {
                callback.onFailure(new Exception(throwable));
            }
        } catch (Exception e) {
            if (isCancelled()) {
                callback.onCancel();
            } else {
                callback.onFailure(e);
            }
        }
        callback.onFinish();
    }

    /**
     * 开始任务
     */
    @Override
    public void run() {
        long taskId = Thread.currentThread().getId();
        // The thread id, cast to int, tags this thread's network traffic in TrafficStats.
        TrafficStats.setThreadStatsTag((int) taskId);
        callback.onStart();
        super.run();
    }
}
