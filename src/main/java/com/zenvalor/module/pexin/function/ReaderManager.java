/*
 * Keeps one shared record of the reader's session: time spent on pages and the ad-free period,
 * with events sent to two listener lists. bindActivity starts a session by observing the reader
 * activity's lifecycle, resetting the accumulated time and registering with AdScheduler.
 * updateCurrentPage adds up page time, and setAdFreeTime stores an end timestamp in preferences
 * and schedules an end event. When that event arrives, onEvent tells every listener the ad-free
 * period is over. onDestroy notifies both lists, empties the ad-free list, cancels the pending
 * event and unregisters. Both lists are created lazily, so each notifier checks them for null
 * first.
 */
package com.zenvalor.module.pexin.function;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenvalor.module.pexin.bean.VipExpenses;
import com.zenvalor.module.pexin.loader.ADConfigLoader;

import java.util.Iterator;
import java.util.Vector;

import util.PrefsManager;

import logging.AdLogger;

import scheduler.AdScheduler;

/**
 * 阅读管理器
 */
public class ReaderManager implements DefaultLifecycleObserver, AdScheduler.AdSchedulerListener {
    /**
     * Preference key holding the wall-clock time at which setAdFreeTime last ran;
     * getAdFreeRemainingTime reports 0 while the current time is earlier than it.
     */
    public static final String adFreeStartKey = "AdFreeTime_S";
    /**
     * Preference key holding the absolute ad-free end time in epoch milliseconds, or 0 when there
     * is none.
     */
    public static final String adFreeTimeKey = "AdFreeTime";
    /**
     * Scheduler event id used to schedule the end of the ad-free period, to recognise it in
     * onEvent and to cancel it in onDestroy.
     */
    private static final int adFreeEventId = -1718992708;
    /**
     * Holds the last "chapterIndex-flag" key; it starts empty so the first updateCurrentPage call
     * always counts as a change.
     */
    public String lastPageKey = "";
    /**
     * Ad-free listeners receive every notification, while reading listeners get only page changes,
     * read start, destroy and the scheduled ad-free end; both lists ignore duplicate adds.
     */
    public Vector<ReadingStatusListener> adFreeListeners, readingListeners;
    /**
     * Epoch milliseconds at which the current page began; while it is 0 the first interval is far
     * above maxReadDuration and is not counted.
     */
    public long pageStartTime = 0;
    public long readingDuration = 0;
    /**
     * An interval counts only if it is strictly between these bounds, so exactly 2000 or 30000 ms
     * is dropped.
     */
    public static long minReadDuration = 2000;//最小计入的阅读时长
    public static long maxReadDuration = 30000;//最大计入的阅读时长
    /**
     * Cached ad-free end timestamp; 0 means it is not loaded yet or there is no ad-free period.
     */
    public long adFreeEndTime = 0;

    /**
     * The flag chooses the list, and a listener already in that list is not added again.
     */
    public void addReadingStatusListener(ReadingStatusListener listener, boolean isAdFreeListener) {
        if (isAdFreeListener) {
            if (adFreeListeners == null) {
                adFreeListeners = new Vector<>();
            }
            if (!adFreeListeners.contains(listener)) {
                adFreeListeners.add(listener);
            }
        } else {
            if (readingListeners == null) {//加入一次阅读状态监听
                readingListeners = new Vector<>();
            }
            if (!readingListeners.contains(listener)) {
                readingListeners.add(listener);
            }
        }
    }

    /**
     * Only ad-free listeners hear about gold rewards.
     */
    public void notifyGoldReward(int reward) {
        if (adFreeListeners != null) {
            for (ReadingStatusListener adFreeListener : adFreeListeners) {
                adFreeListener.onGoldReward(reward);
            }
        }
    }

    /**
     * 获取免广结束时间
     */
    public long getAdFreeRemainingTime() {
        // Returns the absolute end timestamp, not a duration; callers compare it with the current
        // time. If the start key is missing, the default equals current, so the check passes.
        long current = System.currentTimeMillis();
        if (current < PrefsManager.getInstance().getLong(adFreeStartKey, current)) {
            return 0;
        }
        // The cache is loaded from preferences only when it is empty, and a loaded value that is
        // already past is returned as-is. For example, with end 1000 stored and now at 2000, the
        // first call returns 1000 and the next call clears it and returns 0.
        if (adFreeEndTime <= 0) {
            adFreeEndTime = PrefsManager.getInstance().getLong(adFreeTimeKey, 0);
        } else if (adFreeEndTime < current) {
            // The expired period is wiped from both preference keys and the cache.
            PrefsManager.getInstance().putLong(adFreeStartKey, 0);
            PrefsManager.getInstance().putLong(adFreeTimeKey, 0);
            adFreeEndTime = 0;
        }
        return adFreeEndTime;
    }

    /**
     * 获取累计阅读时长
     */
    public long getReadingDuration() {
        return readingDuration;
    }

    public void notifyVipOpen(VipExpenses vip) {
        if (adFreeListeners != null) {
            for (ReadingStatusListener adFreeListener : adFreeListeners) {
                adFreeListener.onVipOpen(vip);
            }
        }
    }

    public void notifyAdFreeState(boolean adFree) {
        if (adFreeListeners != null) {//通知免广状态改变
            for (ReadingStatusListener adFreeListener : adFreeListeners) {
                if (adFree) {
                    adFreeListener.onAdFreeStart();
                } else {
                    adFreeListener.onAdFreeEnd();
                }
            }
        }
    }

    public void updateCurrentPage(int chapterIndex, boolean chapterHadChanged) {
        // The key combines index and flag, so "3-false" followed by "3-true" counts as a change
        // even on the same chapter.
        String currentPage = chapterIndex + "-" + chapterHadChanged;
        if (!lastPageKey.equals(currentPage)) {//跟上次不同，的确发生了变化
            long current = System.currentTimeMillis();
            // Example: the page started at 10000 and now is 15000, so 5000 lies within (2000,
            // 30000) and is added. A gap of 40000 would be dropped, but pageStartTime is still
            // reset below.
            long duration = current - pageStartTime;
            if (duration > minReadDuration && duration < maxReadDuration) {
                readingDuration += duration;
            }
            pageStartTime = current;
            if (readingListeners != null) {
                for (ReadingStatusListener listener : readingListeners) {
                    listener.onPageChanged(chapterIndex, chapterHadChanged);
                }
            }
            if (adFreeListeners != null) {
                for (ReadingStatusListener listener : adFreeListeners) {
                    listener.onPageChanged(chapterIndex, chapterHadChanged);
                }
            }
        }
        lastPageKey = currentPage;
    }

    public void notifyWelfareTasksReceive() {
        if (adFreeListeners != null) {
            for (ReadingStatusListener adFreeListener : adFreeListeners) {
                adFreeListener.onWelfareTasksReceive();
            }
        }
    }

    /**
     * Removes only from readingListeners; ad-free listeners are removed only in onDestroy.
     */
    public void removeOnReadingStatusChangeListener(ReadingStatusListener listener) {
        if (readingListeners != null) {
            readingListeners.remove(listener);
        }
    }

    public void setAdFreeTime(long millisecond, boolean calculate) {
        AdLogger.log("setAdFreeTime: %s", millisecond);
        // Zero means use the configured insert limit in minutes; for example, a limit of 5 gives
        // 300000 ms.
        if (millisecond == 0) {//后台配置分钟数
            millisecond = ADConfigLoader.getInstance().getInsertLimit() * 60000L;
        }
        long current = System.currentTimeMillis();
        long adfree = getAdFreeRemainingTime();
        long start = current;
        // With calculate set and an end still in the future, the new time is added to it. For
        // example, an end at now+60000 plus 300000 becomes now+360000. Otherwise the period counts
        // from now.
        if (adfree >= current && calculate) {//在未结束的免广时间上累加
            start = adfree;
        }
        adFreeEndTime = start + millisecond;
        PrefsManager.getInstance().putLong(adFreeTimeKey, adFreeEndTime);
        // A fresh timestamp is stored as the start, which later calls to getAdFreeRemainingTime
        // compare against.
        PrefsManager.getInstance().putLong(adFreeStartKey, System.currentTimeMillis());
        // Listeners hear onAdFreeStart only when the new end lies in the future; a negative
        // millisecond value can produce onAdFreeEnd instead.
        notifyAdFreeState(adFreeEndTime > current);
        //计算免广结束
        AdScheduler.getInstance().schedule(adFreeEventId, adFreeEndTime - current, false, null);
    }

    /**
     * Call this each time the reader activity opens: it observes that activity for onDestroy and
     * registers for scheduler events. Only readingDuration is reset here.
     */
    public void bindActivity(ComponentActivity activity) {
        activity.getLifecycle().addObserver(this);
        readingDuration = 0;
        if (readingListeners != null) {
            for (ReadingStatusListener listener : readingListeners) {
                listener.onReadStart(activity);
            }
        }
        if (adFreeListeners != null) {
            for (ReadingStatusListener adFreeListener : adFreeListeners) {
                adFreeListener.onReadStart(activity);
            }
        }
        AdScheduler.getInstance().addListener(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {//阅读页面Activity跟随Activity结束
        if (readingListeners != null) {
            for (ReadingStatusListener listener : readingListeners) {
                listener.onReaderDestroyed();
            }
        }
        if (adFreeListeners != null) {
            Iterator<ReadingStatusListener> iterator = adFreeListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onReaderDestroyed();
                iterator.remove();
            }
            adFreeListeners.clear();
        }
        AdScheduler.getInstance().cancel(adFreeEventId);
        AdScheduler.getInstance().removeListener(this);
    }

    @Override
    public void onEvent(int eventId, Object data) {
        if (eventId == adFreeEventId) {
            //免广状态通知
            if (readingListeners != null) {
                for (ReadingStatusListener adFreeListener : readingListeners) {
                    adFreeListener.onAdFreeEnd();
                }
            }
            if (adFreeListeners != null) {
                for (ReadingStatusListener adFreeListener : adFreeListeners) {
                    adFreeListener.onAdFreeEnd();
                }
            }
        }
    }

    /**
     * Implementers must handle read start, reader destroy and page change; the other callbacks
     * default to doing nothing.
     */
    public interface ReadingStatusListener {

        /**
         * 激活VIP
         */
        default void onVipOpen(VipExpenses vipExpenses) {
        }

        /**
         * 开始免广时间
         */
        default void onAdFreeStart() {
        }

        /**
         * 结束免广时间
         */
        default void onAdFreeEnd() {
        }

        /**
         * 获得金币奖励
         */
        default void onGoldReward(int gold) {
        }

        /**
         * 接收福利任务
         */
        default void onWelfareTasksReceive() {
        }

        /**
         * 阅读开始
         */
        void onReadStart(ComponentActivity activity);

        /**
         * 阅读页销毁
         */
        void onReaderDestroyed();

        /**
         * 页面改变
         */
        void onPageChanged(int chapterIndex, boolean chapterHadChanged);
    }

    /**
     * The private constructor allows only the holder's instance, which the JVM creates on first
     * access to InstanceHolder.
     */
    private ReaderManager() {
    }

    public static ReaderManager getInstance() {
        return ReaderManager.InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final ReaderManager INSTANCE = new ReaderManager();

        public static ReaderManager getInstance() {
            return INSTANCE;
        }
    }
}
