package status;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows scheduled dialogs: after the delay the callback creates the dialog for the id. While a
 * dialog of one type shows, another due dialog of the same type is dropped.
 */
public class StatusHelper {

    public interface DialogCallback {
        /** The dialog's type for this id; 0 means no type. */
        int getDialogType(int id);

        /** The dialog, already showing, or null when none is to be shown. */
        Dialog createDialog(int id);
    }

    private static final StatusHelper INSTANCE = new StatusHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Runnable> pending = new HashMap<>();
    private final Map<Integer, Dialog> showing = new HashMap<>();

    public static StatusHelper getInstance() {
        return INSTANCE;
    }

    /** Replaces a dialog already scheduled under this id. */
    public void scheduleDialog(int id, DialogCallback callback, long delayMs) {
        Runnable old = pending.remove(id);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable task = () -> {
            pending.remove(id);
            int type = callback.getDialogType(id);
            Dialog current = showing.get(type);
            if (type != 0 && current != null && current.isShowing()) {
                return;
            }
            Dialog dialog = callback.createDialog(id);
            if (dialog != null && type != 0) {
                showing.put(type, dialog);
            }
        };
        pending.put(id, task);
        handler.postDelayed(task, Math.max(0, delayMs));
    }
}
