package core.ui.base.action;

import android.os.Handler;

/**
 * Posting to the main thread on behalf of a screen; the bodies live in {@link HandlerActions}.
 */
public interface HandlerAction {

    Handler getHandler();

    boolean post(Runnable runnable);

    boolean postDelayed(Runnable runnable, long delay);

    boolean postAtTime(Runnable runnable, long time);

    void removeCallbacks(Runnable runnable);

    void removeCallbacks();
}
