/*
 * Keeps one Task per event id; schedule posts it on a main-looper Handler and records when it
 * falls due, so pause can store the time left and resume can post just that. When a Task runs it
 * either reposts itself with its full delay or leaves the map, then calls each listener with its
 * id and data. cancel removes both the map entry and the pending post.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Timed events on the main looper. An event fires {@link AdSchedulerListener#onEvent} on every
 * listener after its delay, and again every delay when it repeats; pause keeps the time left,
 * resume starts it again from there.
 */
public class AdScheduler {

    public interface AdSchedulerListener {
        void onEvent(int eventId, Object data);
    }

    private static final AdScheduler INSTANCE = new AdScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners inside onEvent without breaking the
     * loop in run.
     */
    private final List<AdSchedulerListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Task> tasks = new HashMap<>();

    public static AdScheduler getInstance() {
        return INSTANCE;
    }

    public void addListener(AdSchedulerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdSchedulerListener listener) {
        listeners.remove(listener);
    }

    /** Replaces any event already scheduled under this id. */
    public void schedule(int eventId, long delayMs, boolean repeat, Object data) {
        // Without this the old runnable would stay posted and fire alongside the new one.
        cancel(eventId);
        Task task = new Task(eventId, Math.max(0, delayMs), repeat, data);
        tasks.put(eventId, task);
        task.post(task.delay);
    }

    public void cancel(int eventId) {
        Task task = tasks.remove(eventId);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public void pause(int eventId) {
        Task task = tasks.get(eventId);
        if (task != null && !task.paused) {
            handler.removeCallbacks(task);
            // Example: a 3000 ms event posted at uptime 10000 is due at 13000; paused at 11200 it
            // keeps 1800, which resume then posts.
            task.remaining = Math.max(0, task.dueAt - SystemClock.uptimeMillis());
            task.paused = true;
        }
    }

    /** Resumes a paused event; a non-null data replaces the one it carries. */
    public void resume(int eventId, Object data) {
        Task task = tasks.get(eventId);
        if (task != null && task.paused) {
            task.paused = false;
            if (data != null) {
                task.data = data;
            }
            task.post(task.remaining);
        }
    }

    /**
     * A paused event still counts; a one-shot that has fired does not.
     */
    public boolean isScheduled(int eventId) {
        return tasks.containsKey(eventId);
    }

    private final class Task implements Runnable {
        final int id;
        final long delay;
        final boolean repeat;
        Object data;
        long dueAt;
        long remaining;
        boolean paused;

        Task(int id, long delay, boolean repeat, Object data) {
            this.id = id;
            this.delay = delay;
            this.repeat = repeat;
            this.data = data;
        }

        void post(long after) {
            dueAt = SystemClock.uptimeMillis() + after;
            handler.postDelayed(this, after);
        }

        @Override
        public void run() {
            // Reposting or removing before the listeners run means a listener's cancel or schedule
            // for this id is not undone afterwards; a repeat restarts from the full delay, even
            // after a resume.
            if (repeat) {
                post(delay);
            } else {
                tasks.remove(id);
            }
            for (AdSchedulerListener listener : listeners) {
                listener.onEvent(id, data);
            }
        }
    }
}
