package dialog;

import android.content.Context;
import android.view.Gravity;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import anim.AnimStyles;

/** A message with cancel (tv_ui_cancel) and confirm (tv_ui_confirm) buttons; callers set their texts and clicks. */
public final class MessageDialog {

    private MessageDialog() {
    }

    public static final class MessageDialogBuilder extends BaseDialog.Builder<MessageDialogBuilder> {

        public MessageDialogBuilder(Context context) {
            super(context);
            setContentView(R.layout.square_dialog_title);
            setGravity(Gravity.CENTER);
            setAnimStyle(AnimStyles.SCALE);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            return setText(R.id.tv_ui_title, message);
        }
    }
}
