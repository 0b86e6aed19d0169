package util;

import android.os.SystemClock;
import android.util.SparseLongArray;

/**
 * Debounces clicks: a click on the same key within the window of the last accepted one is too
 * fast, and the callers drop it.
 */
public final class ClickGuard {

    private static final long DEFAULT_WINDOW = 500L;
    private static final int ANY = 0;
    private static final SparseLongArray LAST = new SparseLongArray();

    private ClickGuard() {
    }

    /** True when the key was accepted less than windowMs ago; otherwise records this click. */
    public static synchronized boolean isFastClick(int key, long windowMs) {
        long now = SystemClock.elapsedRealtime();
        long last = LAST.get(key, Long.MIN_VALUE);
        if (last != Long.MIN_VALUE && now - last < windowMs) {
            return true;
        }
        LAST.put(key, now);
        return false;
    }

    public static boolean isFastClick() {
        return isFastClick(ANY, DEFAULT_WINDOW);
    }

    public static boolean isFast() {
        return isFastClick();
    }

    public static boolean check(int key, long windowMs) {
        return isFastClick(key, windowMs);
    }

    public static boolean isClickTooFast(int key, long windowMs) {
        return isFastClick(key, windowMs);
    }
}
