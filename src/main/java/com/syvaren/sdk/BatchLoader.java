/*
 * Loads every item at once through a Transformer and waits for all answers or the timeout,
 * whichever comes first. notifyResult counts the answers down; at zero it posts the last answer's
 * code and message to the main-thread handler, and the timeout posts its own code the same way.
 * finish then runs once. It lets the BiddingHelper pick a key from loadedAds and reports that
 * key's ad, or else the failure. load is meant to be called once per instance.
 */
package com.syvaren.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads a group of sessions at once; when all have answered (or the timeout passes) the bidding
 * helper picks one of the loaded ads, and the callback hears it, or the last failure.
 */
public class BatchLoader<I, O> {
    public final List<I> items;
    public final long timeoutMillis;
    public final ConcurrentMap<I, O> loadedAds = new ConcurrentHashMap<>();
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public final Handler handler;
    public BiddingHelper<I, O> helper;
    public ResultCallback2<I, O> callback;

    public BatchLoader(List<I> items, long timeoutMillis) {
        this.items = items;
        this.timeoutMillis = timeoutMillis;
        // Completion and timeout both arrive as messages with what 0, so finish runs on the main
        // thread except for the immediate failure in load.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                finish(msg.arg1, (String) msg.obj);
            }
        };
    }

    public void load(BiddingHelper<I, O> helper, Transformer<I, O> loader, ResultCallback2<I, O> callback) {
        this.helper = helper;
        this.callback = callback;
        // Empty or null items, or a null loader, fail at once with 1001 on the caller's thread,
        // before any timeout is posted.
        if (items == null || items.isEmpty() || loader == null) {
            finish(1001, "无广告返回，请稍后再试！");
            return;
        }
        // A timeout of 0 or less posts no timer, so the batch waits until every item has answered.
        if (timeoutMillis > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(0, 1002, 0, "加载超时！"), timeoutMillis);
        }
        // The count is set before any load starts, so an item that answers synchronously brings it
        // from 3 to 2 rather than below zero.
        pendingCount.set(items.size());
        for (I item : items) {
            loader.loadAd(item, new ResultCallback(this));
        }
    }

    /**
     * Counts one answer down; the last one delivers the result on the main thread.
     */
    public static void notifyResult(BatchLoader loader, int code, String message) {
        // With 3 items the third answer takes the count from 1 to 0 and its code and message are
        // posted; the pending timeout message is removed first so it can't compete.
        if (!loader.finished.get() && loader.pendingCount.decrementAndGet() == 0) {
            loader.handler.removeMessages(0);
            loader.handler.sendMessage(loader.handler.obtainMessage(0, code, 0, message));
        }
    }

    public final void finish(int code, String message) {
        // getAndSet lets only the first of timeout or completion through; the second returns here.
        if (finished.getAndSet(true) || callback == null) {
            return;
        }
        // On timeout the helper chooses among the ads loaded so far; without a helper the result
        // is always the failure.
        I key = helper != null ? helper.pickKey(loadedAds) : null;
        if (key != null) {
            callback.onSuccess(key, loadedAds.get(key));
        } else {
            callback.onFailed(code, message);
        }
        // Dropping the callback means nothing reaches it a second time.
        callback = null;
    }
}
