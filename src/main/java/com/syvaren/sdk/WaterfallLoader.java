/*
 * Tries ad sources one after another until one succeeds and reports a single outcome to
 * loadCallback. load walks the pending list one ad per attempt. loadPrioritized groups the items
 * by ReportSession priority and hands each group to a BatchLoader, moving on only when a group
 * fails. Each attempt gets its own ResultCallback, which starts the next attempt on failure. An
 * optional main-looper timer fails the whole load after timeoutMillis and stops further attempts;
 * loadCallback is nulled after any report.
 */
package com.syvaren.sdk;

import logging.AdLogger;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 瀑布流策略（依次加载）
 * <p>
 * 1.初始化一个队列进行后续加载返回
 * 2.如果队列不为空，则从队列头部取出一个进行加载返回
 * 3.如果加载结果返回成功，则不进行后续加载
 * 4.如果加载结果返回失败，则判定是否队列为空，如果不为空，则跳到第2步
 * 5.如果队列为空，则判定没有广告返回，进行失败回调
 */
public class WaterfallLoader<I, O> {

    /**
     * This is the caller's list itself; loadNext removes entries from its front, so it shrinks as
     * the waterfall runs.
     */
    public final List<I> pending;
    /**
     * A value of 0 or less disables the timeout.
     */
    public final long timeoutMillis;
    /**
     * Set by TimeoutHandler; once it is true, loadNext and loadGroup start nothing more and
     * ResultCallback drops late results.
     */
    public final AtomicBoolean timedOut = new AtomicBoolean(false);
    public final Handler timeoutHandler;

    public BiddingHelper<I, O> loader;
    public ResultCallback2<I, O> loadCallback;
    /**
     * Both are built by loadPrioritized; priorities is consumed from the front as groups fail.
     */
    public Map<Integer, List<I>> adsByPriority;
    public List<Integer> priorities;

    public WaterfallLoader(List<I> ads, long timeoutMillis) {
        this.pending = ads;
        this.timeoutMillis = timeoutMillis;
        this.timeoutHandler = new TimeoutHandler<I, O>(this);
    }

    /**
     * A null or empty list fails at once with code 1001. Example with ads A, B, C: A fails, so its
     * callback loads B; B succeeds, so the caller gets B's result and C is never tried. The timer
     * is not cancelled on success, so when it fires later it only sets timedOut.
     */
    public void load(Transformer<I, O> loader, ResultCallback2<I, O> callback) {
        loadCallback = callback;
        timedOut.set(false);
        if (pending == null || pending.isEmpty()) {
            if (loadCallback != null) {
                loadCallback.onFailed(1001, "\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                loadCallback = null;
            }
            return;
        }

        if (loader != null) {
            if (timeoutMillis > 0L) {
                timeoutHandler.sendEmptyMessageDelayed(0, timeoutMillis);
            }

            loadNext(loader);
        }
    }

    public final void loadNext(Transformer<I, O> loader) {
        if (timedOut.get()) { // 已超时，拦截后续加载
            return;
        }

        if (loader == null) { // 加载器为空，拦截后续加载
            return;
        }

        // Removing from index 0 keeps the list order and tries each ad at most once.
        I ad = pending.remove(0);
        if (ad == null) {
            return;
        }

        ResultCallback<I, O> taskResultCallback = new ResultCallback<I, O>(this, loader, false);
        loader.loadAd(ad, taskResultCallback);
    }

    /**
     * 加载包装
     *
     * @param biddingHelper 竞价竞争对象引用
     * @param loader        加载器接口
     * @param callback      加载回调句柄
     */
    public void loadPrioritized(final BiddingHelper<I, O> biddingHelper, Transformer<I, O> loader, ResultCallback2<I, O> callback) {
        // Each item must be a ReportSession or null, since it is cast to read its priority; a null
        // item goes into group 0. biddingHelper is stored for every BatchLoader started later.
        this.loader = biddingHelper;
        this.loadCallback = callback;

        if (pending == null || pending.isEmpty()) {
            if (this.loadCallback != null) {
                this.loadCallback.onFailed(1001, "\u65e0\u5e7f\u544a\u8fd4\u56de\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                this.loadCallback = null;
            }
            this.loader = null;
            return;
        }

        if (loader != null) {
            // 按优先级分组
            adsByPriority = new HashMap<Integer, List<I>>();
            for (int i = 0; i < pending.size(); i++) {
                I ad = pending.get(i);

                ReportSession session = (ReportSession) ad;
                int key = session == null ? 0 : session.getPriority();

                List<I> list = adsByPriority.get(key);
                if (list == null) {
                    list = new ArrayList<I>();
                    adsByPriority.put(key, list);
                }
                list.add(ad);
            }

            priorities = new ArrayList<Integer>(adsByPriority.keySet());
            // For ad priorities 1, 3, 1 the map holds two groups, and priorities holds the two
            // keys sorted by IntegerComparator.
            Collections.sort(priorities, new IntegerComparator(this));
        }

        if (loader != null) {
            if (timeoutMillis > 0L) {
                timedOut.set(false);
                timeoutHandler.sendEmptyMessageDelayed(0, timeoutMillis);
            }

            // The first sorted priority is loaded now; ResultCallback.onFailed loads each later
            // one, one per failed group.
            Integer priority = priorities.remove(0);
            loadGroup(adsByPriority.get(priority), loader);
        }
    }

    public final void loadGroup(List<I> ads, Transformer<I, O> loader) {
        if (timedOut.get()) { // 已超时，拦截后续加载
            return;
        }

        if (loader == null) { // 加载器为空，拦截后续加载
            return;
        }

        // The callback is marked sequential, so a failed group moves on to the next priority
        // instead of to pending.
        BatchLoader<I, O> loadHelper = new BatchLoader<I, O>(ads, timeoutMillis);
        loadHelper.load(this.loader, loader, new ResultCallback<I, O>(this, loader, true));
    }

    /**
     * Handles the outcome of one attempt; both methods null the loader reference when done, so a
     * second call on the same instance does nothing.
     */
    public static class ResultCallback<I, O> implements ResultCallback2<I, O> {

        public WaterfallLoader<I, O> loader;
        public final boolean sequential;
        public Transformer<I, O> callback;

        public ResultCallback(WaterfallLoader<I, O> loader, Transformer<I, O> callback, boolean sequential) {
            this.loader = loader;
            this.callback = callback;
            this.sequential = sequential;
        }

        @Override
        public void onSuccess(@NonNull I request, @NonNull O response) {
            if (loader == null) {
                return;
            }

            // The timeout has already reported failure, so a late result is dropped.
            if (loader.timedOut.get()) {
                loader = null;
                return;
            }

            if (loader.loadCallback != null) {
                loader.loadCallback.onSuccess(request, response);
                loader.loadCallback = null;
            }
            loader = null;
        }

        @Override
        public void onFailed(int code, String message) {
            if (loader == null) {
                return;
            }

            // Copied into locals before the fields are cleared, so the next attempt reuses the
            // same Transformer.
            Transformer<I, O> loader = this.callback;
            boolean sequential = this.sequential;

            if (this.loader.timedOut.get()) {
                this.loader = null;
                this.callback = null;
                return;
            }

            // When no group or pending ad is left, this attempt's code and message become the
            // final failure.
            if (sequential) {
                if (this.loader.priorities.isEmpty()) {
                    if (this.loader.loadCallback != null) {
                        this.loader.loadCallback.onFailed(code, message);
                        this.loader.loadCallback = null;
                    }
                } else {
                    int priority = -1;
                    try {
                        priority = this.loader.priorities.remove(0);
                    } catch (Throwable t) {
                        AdLogger.log(SdkUtils.stackTraceToString(t));
                    }

                    this.loader.loadGroup(this.loader.adsByPriority.get(priority), loader);
                }
            } else {
                if (this.loader.pending.isEmpty()) {
                    if (this.loader.loadCallback != null) {
                        this.loader.loadCallback.onFailed(code, message);
                        this.loader.loadCallback = null;
                    }
                } else {
                    this.loader.loadNext(loader);
                }
            }

            this.loader = null;
            this.callback = null;
        }

    }

    /**
     * A SoftReference keeps a queued timeout message from holding the loader strongly; if the
     * loader has been collected, the message does nothing. Otherwise it sets timedOut and fails
     * with code 1002 unless a result was already reported.
     */
    public static class TimeoutHandler<I, O> extends Handler {
        public SoftReference<WaterfallLoader<I, O>> loaderRef;

        public TimeoutHandler(WaterfallLoader<I, O> v) {
            super(Looper.getMainLooper());
            loaderRef = new SoftReference<WaterfallLoader<I, O>>(v);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            WaterfallLoader<I, O> loader = loaderRef.get();
            if (loader == null) {
                return;
            }

            loader.timedOut.set(true);
            if (loader.loadCallback != null) {
                loader.loadCallback.onFailed(1002, "\u52a0\u8f7d\u8d85\u65f6\uff01");
                loader.loadCallback = null;
            }
        }
    }

}
