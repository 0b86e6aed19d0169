package core.ui.base.action;

import android.content.Context;
import android.view.View;

/**
 * Soft keyboard helpers; the bodies live in {@link KeyboardActions}.
 */
public interface KeyboardAction {

    Context getContext();

    void showKeyboard(View view);

    void hideKeyboard(View view);

    void hideKeyboardAndRequestFocusOn(View view);
}
