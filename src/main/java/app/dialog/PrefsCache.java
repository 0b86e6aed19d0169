package app.dialog;

import com.zenvalor.lib.base.BaseDialog;

/** Holds the listener of a confirm dialog ({@link DialogFactory.DialogBuilder}). */
public final class PrefsCache {

    public interface OnListener {
        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
