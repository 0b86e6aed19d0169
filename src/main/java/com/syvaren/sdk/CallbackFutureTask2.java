/*
 * Runs a download task as a future and turns its outcome into callback events. onStart fires when
 * the task begins running, then one of onResult, onCancel or onFailure, and onFinish comes last. A
 * task cancelled before it ever runs still reaches done(), so it reports onCancel and onFinish
 * without onStart.
 */
package com.syvaren.sdk;

import android.net.TrafficStats;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class CallbackFutureTask2<T extends AdCallbacks> extends FutureTask<String> implements TaskHandle {
    public final TaskCallback callback;

    public CallbackFutureTask2(DownloadTask<T> task, TaskCallback callback) {
        super(task);
        this.callback = callback;
    }

    @Override
    public void done() {
        try {
            callback.onResult(get());
        } catch (CancellationException ce) {
            callback.onCancel();
        } catch (ExecutionException ee) {
            final Throwable cause = ee.getCause();
            if (isCancelled()) {
                callback.onCancel();
            } else {
                // Errors and other non-Exception causes are wrapped, so onFailure always receives
                // an Exception.
                if (cause instanceof Exception) {
                    callback.onFailure((Exception) cause);
                } else {
                    callback.onFailure(new Exception(cause));
                }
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

    @Override
    public void run() {
        // Tags this thread's network traffic with its thread id, so TrafficStats can attribute the
        // task's socket use.
        TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
        callback.onStart();
        super.run();
    }
}
