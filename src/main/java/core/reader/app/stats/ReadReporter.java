/*
 * Stand-in for the reading statistics service (analytics, not rebuilt): the book being read and
 * each finished reading session are logged through tracker.EventTracker.
 */
package core.reader.app.stats;

import java.util.HashMap;
import java.util.Map;

import tracker.EventTracker;

public final class ReadReporter {

    private static final ReadReporter INSTANCE = new ReadReporter();

    public static ReadReporter getInstance() {
        return INSTANCE;
    }

    public void reportReading(String bookId, String sectionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("section_id", sectionId);
        EventTracker.track(null, "read_reading", params);
    }

    public void reportExitRead(String bookId, String sectionIds, long seconds) {
        Map<String, Object> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("section_ids", sectionIds);
        params.put("seconds", seconds);
        EventTracker.track(null, "read_exit", params);
    }
}
