/*
 * Holds four public counters for requests, shows, clicks and errors in a singleton created lazily
 * with double-checked locking on a volatile field; reset sets all four back to zero.
 */
package ads.core;

/**
 * 广告数据统计
 */
public class AdStats {
    public static volatile AdStats instance;

    public int requestCount = 0;
    public int showCount = 0;
    public int clickCount = 0;
    public int errorCount = 0;

    public AdStats() {

    }

    public static AdStats getInstance() {
        if (instance == null) {
            synchronized (AdStats.class) {
                if (instance == null) {
                    instance = new AdStats();
                }
            }
        }
        return instance;
    }

    public void reset() {
        requestCount = 0;
        showCount = 0;
        clickCount = 0;
        errorCount = 0;
    }
}
