/*
 * Decides per ad type whether a new request may go out, from the time of the last request and an
 * interval that grows and shrinks. Both values live in maps and are also written to PrefsManager
 * under R_Request_ and R_Interval_ keys; a read prefers the map and falls back to storage only
 * when the map has no entry. markRequested records the time, updateInterval widens the interval by
 * 25% up to getReqIntervalMax(), and shortenInterval narrows it by 25% down to
 * getReqIntervalMin().
 */
package ads.core;

import com.zenvalor.module.pexin.loader.ADConfigLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.PrefsManager;

/**
 * 广告请求频率控制（请求间隔等）
 */
public class AdRequestThrottle {
    public final Map<String, Long> lastRequestTimes = new  ConcurrentHashMap<>();
    public static final String REQUEST_KEY_PREFIX = "R_Request_";
    public static final String INTERVAL_KEY_PREFIX = "R_Interval_";
    public final PrefsManager store;
    public final Map<String, Long> intervals = new ConcurrentHashMap<>();


    public static class InstanceHolder {
        public static final AdRequestThrottle INSTANCE = new AdRequestThrottle();
        public static AdRequestThrottle getInstance() {
            return INSTANCE;
        }
    }

    public AdRequestThrottle() {
        store = PrefsManager.getInstance();
    }

    public static AdRequestThrottle getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns false only while the time since the last request is at most the interval; a missing
     * or zero last time, or any exception, allows the request. Example: interval 10000 and a last
     * request 8000 ms ago gives 8000 <= 10000, so false.
     */
    public boolean canRequest(String type) {
        try {
            // 距上次请求未超过间隔时不允许请求
            Long interval = null;
            interval = intervals.get(type);
            if (interval == null && store != null) {
                interval = store.getLong(INTERVAL_KEY_PREFIX + type, 0);
            }
            Long lastRequest = null;
            lastRequest = lastRequestTimes.get(type);
            if (lastRequest == null && store != null) {
                lastRequest = store.getLong(REQUEST_KEY_PREFIX + type, 0);
            }
            // A missing or non-positive interval falls back to getReqIntervalMin(), which is then
            // compared as milliseconds like the stored intervals.
            if (interval == null || interval <= 0) {
                interval = ADConfigLoader.getInstance().getReqIntervalMin(); // 默认间隔
            }
            if (lastRequest != null && lastRequest > 0
                    && System.currentTimeMillis() - lastRequest <= interval) {
                return false;
            }
        } catch (Throwable e) {
        }
        return true;

    }

    /**
     * The base is the map value, else the stored one, else getReqIntervalMin(); a non-positive
     * base becomes 5000. Example: base 8000 becomes 10000, then at most getReqIntervalMax().
     */
    public void updateInterval(String type) {
        long minSec = ADConfigLoader.getInstance().getReqIntervalMin();
        long maxSec = ADConfigLoader.getInstance().getReqIntervalMax();
        Long interval = null;
        interval = intervals.get(type);
        if (interval == null && store != null) {
            interval = store.getLong(INTERVAL_KEY_PREFIX + type, minSec);
        }

        long newInterval = 5000L;
        if (interval != null && interval > 0) {
            newInterval = interval;
        }
        // 间隔放大25%，不超过最大间隔
        newInterval = (long)(newInterval * 1.25);
        // The cast above truncates, e.g. 5001 * 1.25 = 6251.25 becomes 6251, before the cap.
        newInterval = Math.min(maxSec, newInterval);
        intervals.put(type, newInterval);
        if (store != null) {
            store.putLong(INTERVAL_KEY_PREFIX + type, newInterval);
        }
    }

    /**
     * 更新请求时间
     */
    public void markRequested(String type) {
        // Memory and storage each read the clock separately, so the two stored times can differ by
        // a few milliseconds.
        lastRequestTimes.put(type, System.currentTimeMillis());
        if (store != null) {
            store.putLong(REQUEST_KEY_PREFIX + type, System.currentTimeMillis());
        }
    }

    /**
     * 缩短请求间隔，不低于最小间隔
     */
    public void shortenInterval(String type) {
        long minSec = ADConfigLoader.getInstance().getReqIntervalMin();
        Long interval = null;
        interval = intervals.get(type);
        if (interval == null && store != null) {
            interval = store.getLong(INTERVAL_KEY_PREFIX + type, minSec);
        }
        // Example: 12000 becomes max(minimum, 9000). A value missing from both map and storage
        // reads as the minimum and stays at it; with no store and no map value nothing changes.
        if (interval != null && interval > 0) {
            Long newInterval = Math.max(minSec, (long)(interval * 0.75));
            intervals.put(type, newInterval);
            if (store != null) {
                store.putLong(INTERVAL_KEY_PREFIX + type, newInterval);
            }
        }
    }
}
