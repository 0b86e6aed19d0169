/*
 * Builds a centred, scale-animated confirm dialog from the shared title layout, titled with the
 * delete string plus a full-width question mark. Cancel always dismisses it. Confirm passes the
 * live dialog to the listener, which then decides when to dismiss it; with no listener set,
 * confirm just dismisses.
 */
package commentdialog;

import android.content.Context;
import android.view.Gravity;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import anim.AnimStyles;

/** Asks before deleting one's own comment or dynamic; confirm hands the dialog to the listener. */
public final class CommentDeleteDialog {

    /**
     * No instances; only the nested Builder is used.
     */
    private CommentDeleteDialog() {
    }

    /**
     * Receives the dialog itself so the listener can dismiss it when its work is done.
     */
    public interface OnConfirmListener {
        void onConfirm(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnConfirmListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.square_dialog_title);
            setGravity(Gravity.CENTER);
            setAnimStyle(AnimStyles.SCALE);
            setText(R.id.tv_ui_title, getString(R.string.common_delete) + "？");
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> dismiss());
            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                if (listener != null) {
                    // Not dismissed here, so the dialog stays open until the listener closes it.
                    listener.onConfirm(getDialog());
                } else {
                    dismiss();
                }
            });
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
