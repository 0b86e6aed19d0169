/*
 * Runs one asynchronous request per item at the same time and then delivers a single outcome on
 * the main thread. start resets the shared state, schedules an optional timeout and hands each
 * item to a small thread pool. Each success stores its result, and every reply, success or
 * failure, counts down pendingCount. The run ends either when the count reaches zero or when the
 * timeout fires. ResultHandler then marks the run finished and asks the AdKeyResolver to pick one
 * key from the collected results. It reports that key's result, or a failure, to the
 * AdResultListener, then clears the results and shuts the pool down.
 */
package com.zenvalor.module.pexin.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.callback.AdExecutor;
import app.ad.callback.AdKeyResolver;
import app.ad.callback.AdResultListener;

/**
 * 并发加载器，允许在一段时间内并发加载一段广告，超时后选择其中一个返回，
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ParallelLoader<I, O> {

    private AdKeyResolver<I, O> processor;
    private AdResultListener<I, O> callback;
    // start sets this to false and the handler sets it to true. While it is true, late results and
    // countdowns are ignored.
    private final AtomicBoolean finished = new AtomicBoolean(false);// 是否已完成

    private final AtomicInteger pendingCount = new AtomicInteger();// 未处理数量
    private final List<I> items;// 请求参数
    private final long timeoutMs; // 超时时间
    // Workers write to this map from pool threads, and the handler reads it on the main thread.
    private final ConcurrentMap<I, O> results = new ConcurrentHashMap<>(); // 请求结果
    private final Handler timeoutHandler;
    private ExecutorService executor; // 执行器

    public ParallelLoader(List<I> items, long timeoutMs) {
        this.items = items;
        this.timeoutMs = timeoutMs;
        this.timeoutHandler = new ResultHandler<>(this);
        // A null list gets 5 threads; otherwise the pool has between 1 and 2 threads. For example,
        // 3 items give min(2, 3) = 2 threads, and 0 items give max(1, 0) = 1.
        this.executor = Executors.newFixedThreadPool(items == null ? 5 : Math.max(1, Math.min(2, items.size())));
    }

    private boolean isFinished() {
        return finished.get();
    }

    private void runItem(I item, AdExecutor<I, O> listener) {
        if (isFinished()) {
            return;
        }
        // A skipped item is never counted down, so the run can then only end through the timeout
        // message.
        if (listener == null || item == null) {
            return;
        }
        listener.execute(item, new AdResultListener<I, O>() {

            @Override
            public void onSuccess(@NonNull I item, @NonNull O ad) {
                if (!isFinished()) {
                    results.put(item, ad);
                }
                // A success counts down through the same path as a failure, with code 0 and an
                // empty message.
                notifyFailure(0, "");
            }

            @Override
            public void onFailed(int code, String message) {
                notifyFailure(code, message);
            }
        });
    }

    public void start(AdKeyResolver<I, O> processor, AdExecutor<I, O> listener, AdResultListener<I, O> callback) {
        this.processor = processor;
        this.callback = callback;
        this.results.clear();
        this.finished.set(false);
        if (this.items != null && !this.items.isEmpty()) {
            if (this.timeoutMs > 0) {
                // The delayed message has arg1 0 and obj null. If no result has been picked when
                // it fires, the callback gets onFailed(0, null).
                timeoutHandler.sendEmptyMessageDelayed(0, this.timeoutMs);
            }

            this.pendingCount.set(this.items.size());

            for (int i = 0; i < this.items.size(); ++i) {
                try {
                    // WorkerThread is used only as a Runnable, and its run executes on a pool
                    // thread. If execute throws, the item runs inline on the calling thread. This
                    // happens, for example, once an earlier run has shut the executor down and set
                    // it to null.
                    executor.execute(new WorkerThread(this.items.get(i), listener, this));
                } catch (Throwable th) {
                    runItem(this.items.get(i), listener);
                }
            }

        } else {
            if (callback != null) {
                // An empty or null list fails at once, on the caller's thread, and no timeout is
                // scheduled.
                callback.onFailed(1001, "无广告返回，请稍后再试！");
            }

        }
    }

    private void notifyFailure(int code, String msg) {
        if (this.finished.get()) {
            return;
        }
        // With 3 items the count goes 2, 1, 0. Only the last reply sends a message, and it carries
        // that reply's code and message.
        int pending = this.pendingCount.decrementAndGet();
        if (pending == 0) {
            Handler handler = this.timeoutHandler;
            // Removing the pending timeout keeps the handler from running twice for the same run.
            handler.removeMessages(0);
            Message msg2 = Message.obtain();
            msg2.what = 0;
            msg2.arg1 = code;
            msg2.obj = msg;
            this.timeoutHandler.sendMessage(msg2);
        }
    }

    private static class WorkerThread<I, O> extends Thread {

        final ParallelLoader<I, O> owner;
        final I item;
        final AdExecutor<I, O> listener;

        public WorkerThread(I item, AdExecutor<I, O> listener, ParallelLoader<I, O> owner) {
            this.item = item;
            this.listener = listener;
            this.owner = owner;
        }

        @Override
        public void run() {
            if (owner != null) {
                owner.runItem(this.item, this.listener);
            }
        }
    }

    private static class ResultHandler<I, O> extends Handler {

        private SoftReference<ParallelLoader<I, O>> ownerRef;

        ResultHandler(ParallelLoader<I, O> owner) {
            // Binding to the main looper puts every callback on the main thread. The soft
            // reference lets the loader be reclaimed while a delayed message is still queued.
            super(Looper.getMainLooper());
            this.ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ParallelLoader<I, O> owner = this.ownerRef.get();
            if (owner == null) {
                return;
            }
            // Setting this first makes workers that reply during or after the callback drop their
            // results.
            owner.finished.set(true);
            if (owner.callback == null) {
                return;
            }
            I item = null;
            // 从已返回的结果中选出一个
            if (owner.processor != null) {
                // The processor gets a copy, so workers still writing cannot change the map it
                // chooses from.
                item = owner.processor.pickKey(new ConcurrentHashMap<>(owner.results));
            }

            try {
                if (item != null) {
                    // requireNonNull throws if the picked key has no stored result. The catch
                    // turns that into onFailed with code 1005.
                    owner.callback.onSuccess(item, Objects.requireNonNull(owner.results.get(item)));
                } else {
                    owner.callback.onFailed(msg.arg1, (String) msg.obj);
                }
            } catch (Exception e) {
                owner.callback.onFailed(1005, e.getMessage());
            }

            owner.results.clear();
            try {
                // Tasks already running may finish, but finished is true by then, so what they
                // report is ignored.
                owner.executor.shutdown();
                owner.executor = null;
            } catch (Throwable thx) {
            }
        }
    }

}
