/*
 * Shows or hides the soft keyboard through the input method service of the action's context; a
 * null view makes each call do nothing.
 */
package core.ui.base.action;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Bodies of {@link KeyboardAction}.
 */
public final class KeyboardActions {

    private KeyboardActions() {
    }

    private static InputMethodManager manager(KeyboardAction action) {
        return (InputMethodManager) action.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(KeyboardAction action, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = manager(action);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(KeyboardAction action, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = manager(action);
        if (manager != null) {
            // Hiding goes by the window token of the given view, so any view attached to the same
            // window will do.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard, then moves the focus to the given view so no input keeps it.
     */
    public static void hideKeyboardAndRequestFocusOn(KeyboardAction action, View view) {
        if (view == null) {
            return;
        }
        // The keyboard is hidden for whichever view holds focus in the same tree; if no view is
        // focused, that call returns early.
        hideKeyboard(action, view.getRootView().findFocus());
        // Making the view focusable in touch mode lets requestFocus succeed while the user is
        // touching the screen.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
