package core.ui.base.action;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * Bodies of {@link ActivityAction}, called by the classes that implement it.
 */
public final class ActivityActions {

    private ActivityActions() {
    }

    /**
     * Unwraps the action's context until an activity is found; null when there is none.
     */
    public static Activity getActivity(ActivityAction action) {
        Context context = action.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Opens cls as the only screen of a new task, without a transition, and closes the current one.
     */
    public static void clearCurrentActivityStackSilent(ActivityAction action, Class<? extends Activity> cls) {
        Context context = action.getContext();
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        Activity activity = getActivity(action);
        if (activity != null) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
