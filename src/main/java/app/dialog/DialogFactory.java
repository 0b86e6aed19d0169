/*
 * Builds the unfollow confirm dialog on the shared CommonDialog builder. The builder shows the
 * unfollow layout and routes its two buttons through onClick. Confirm hands the dialog to a
 * PrefsCache.OnListener, which is then left to close it. Cancel closes the dialog first and then
 * tells the listener.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvalor.read.R;

import io.legado.app.ui.dialogs.CommonDialog;

/** The unfollow confirm dialog: confirm hands the dialog to the listener, cancel closes it. */
public final class DialogFactory {

    public static final class DialogBuilder extends CommonDialog.Builder<DialogBuilder> {

        private PrefsCache.OnListener listener;

        public DialogBuilder(Context context) {
            super(context);
            setCustomView(R.layout.unfollow_dialog);
            setAutoDismiss(false);
        }

        public DialogBuilder setListener(PrefsCache.OnListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_ui_confirm) {
                if (listener != null) {
                    listener.onConfirm(getDialog());
                } else {
                    // Without a listener, confirm closes the dialog itself, so the dialog is not
                    // left open with nothing to handle the tap.
                    dismiss();
                }
            } else if (view.getId() == R.id.tv_ui_cancel) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            }
        }
    }
}
