package status;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Shows dialogs after a delay, each under its own id. Scheduling an id again replaces the earlier
 * schedule for it. While a dialog of a type (other than 0, no type) is showing, another dialog of
 * the same type is not created.
 */
public final class StatusHelper {

    private static final StatusHelper INSTANCE = new StatusHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> scheduled = new SparseArray<>();
    private final SparseArray<Dialog> showing = new SparseArray<>();

    public interface DialogCallback {

        int getDialogType(int id);

        /**
         * Creates and shows the dialog for this id; null when there is none to show.
         */
        Dialog createDialog(int id);
    }

    public static StatusHelper getInstance() {
        return INSTANCE;
    }

    public void scheduleDialog(int id, DialogCallback callback, long delayMillis) {
        Runnable earlier = scheduled.get(id);
        if (earlier != null) {
            handler.removeCallbacks(earlier);
        }
        Runnable task = () -> {
            scheduled.remove(id);
            int type = callback.getDialogType(id);
            Dialog current = type == 0 ? null : showing.get(type);
            if (current != null && current.isShowing()) {
                return;
            }
            Dialog dialog = callback.createDialog(id);
            if (type != 0 && dialog != null) {
                showing.put(type, dialog);
            }
        };
        scheduled.put(id, task);
        handler.postDelayed(task, delayMillis);
    }
}
