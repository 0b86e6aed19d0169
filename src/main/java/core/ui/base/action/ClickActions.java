package core.ui.base.action;

import android.view.View;

/**
 * Bodies of {@link ClickAction}, called by the classes that implement it.
 */
public final class ClickActions {

    private ClickActions() {
    }

    public static void setOnClickListener(ClickAction action, int... ids) {
        setOnClickListener(action, action, ids);
    }

    /**
     * Ids with no matching view are skipped.
     */
    public static void setOnClickListener(ClickAction action, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = action.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setOnClickListener(ClickAction action, View... views) {
        setOnClickListener(action, action, views);
    }

    public static void setOnClickListener(ClickAction action, View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Default click handling: nothing; screens override onClick.
     */
    public static void onClick(ClickAction action, View view) {
    }
}
