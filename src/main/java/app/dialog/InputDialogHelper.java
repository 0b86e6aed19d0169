/*
 * Provides a static cancel hook that ignores both its listener and dialog arguments.
 */
package app.dialog;

import com.zenvalor.lib.base.BaseDialog;

public final class InputDialogHelper {

    // Intentionally does nothing.
    public static void dispatchCancel(InputDialogs.InputDialogListener listener, BaseDialog dialog) {
    }
}
