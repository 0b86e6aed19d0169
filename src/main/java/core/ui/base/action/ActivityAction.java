package core.ui.base.action;

import android.app.Activity;
import android.content.Context;

/**
 * Activity-level helpers of a screen or fragment; the bodies live in {@link ActivityActions}.
 */
public interface ActivityAction {

    Context getContext();

    Activity getActivity();

    void clearCurrentActivityStackSilent(Class<? extends Activity> cls);
}
