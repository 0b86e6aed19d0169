package helper;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags left for a screen to act on later (flag 4096 asks the reader for its push-book dialog).
 * A flag is posted for one target with a lifetime, and cleared when the dialog goes.
 */
public final class PendingActionManager {

    private static final PendingActionManager INSTANCE = new PendingActionManager();

    /** flag -> [target, expiry in elapsed-realtime ms] */
    private final Map<Integer, Object[]> pending = new HashMap<>();

    public static PendingActionManager getInstance() {
        return INSTANCE;
    }

    public Target target(String target) {
        return new Target(target);
    }

    /** Whether the flag is posted for the target and not yet expired or cleared. */
    public synchronized boolean isPending(String target, int flag) {
        Object[] entry = pending.get(flag);
        if (entry == null) {
            return false;
        }
        if (SystemClock.elapsedRealtime() > (Long) entry[1]) {
            pending.remove(flag);
            return false;
        }
        return entry[0].equals(target);
    }

    public synchronized void clearFlag(int flag) {
        pending.remove(flag);
    }

    private synchronized void post(String target, int flag, long lifetimeMs) {
        pending.put(flag, new Object[]{target, SystemClock.elapsedRealtime() + lifetimeMs});
    }

    public final class Target {
        private final String name;

        Target(String name) {
            this.name = name;
        }

        public void post(int flag, long lifetimeMs) {
            PendingActionManager.this.post(name, flag, lifetimeMs);
        }
    }
}
