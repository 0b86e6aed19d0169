/*
 * Posts each Runnable to the main looper's queue, so tasks run later and in post order, even when
 * execute is called on the main thread.
 */
package com.syvaren.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread.
 */
public class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
