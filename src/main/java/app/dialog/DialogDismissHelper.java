/*
 * Provides a static dismiss hook that ignores both its listener and dialog arguments.
 */
package app.dialog;

import com.zenvalor.lib.base.BaseDialog;

public final class DialogDismissHelper {

    // Intentionally does nothing.
    public static void dispatchDismiss(DismissDialogs.DismissListener listener, BaseDialog dialog) {
    }
}
