package app.dialog;

import com.zenvalor.lib.base.BaseDialog;

/** Cancel of the user page's unfollow dialog: the dialog has already closed itself, nothing more. */
public final class InteractiveCommentsDialogActions {

    public static void onCancel(PrefsCache.OnListener listener, BaseDialog dialog) {
    }
}
