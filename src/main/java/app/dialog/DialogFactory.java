package app.dialog;

import android.content.Context;
import android.view.Gravity;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import anim.AnimStyles;

/** Dialogs asked before an action: DialogBuilder asks before unfollowing a user. */
public final class DialogFactory {

    private DialogFactory() {
    }

    public interface OnConfirmListener {
        void onConfirm(BaseDialog dialog);
    }

    public static final class DialogBuilder extends BaseDialog.Builder<DialogBuilder> {

        private OnConfirmListener listener;

        public DialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.square_dialog_title);
            setGravity(Gravity.CENTER);
            setAnimStyle(AnimStyles.SCALE);
            setText(R.id.tv_ui_title, getString(R.string.forum_unfollow_tips));
            setOnClickListener(R.id.tv_ui_cancel, (dialog, view) -> dismiss());
            setOnClickListener(R.id.tv_ui_confirm, (dialog, view) -> {
                if (listener != null) {
                    listener.onConfirm(getDialog());
                } else {
                    dismiss();
                }
            });
        }

        public DialogBuilder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
