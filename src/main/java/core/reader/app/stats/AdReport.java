/*
 * Stand-in for the ad statistics service (analytics, not rebuilt): each ad event is logged
 * through tracker.EventTracker.
 */
package core.reader.app.stats;

import java.util.Collections;

import tracker.EventTracker;

public final class AdReport {

    private AdReport() {
    }

    public static void reportBanner(String action, String bookId) {
        EventTracker.track(null, "read_banner_" + action, Collections.singletonMap("book_id", bookId));
    }

    public static void reportFeed(String action, String bookId) {
        EventTracker.track(null, "read_feed_" + action, Collections.singletonMap("book_id", bookId));
    }
}
