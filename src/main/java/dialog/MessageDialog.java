package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

/**
 * A dialog with an optional title, a message and cancel / confirm buttons. Cancel dismisses
 * unless the caller sets its own listener; confirm does what the caller sets.
 */
public final class MessageDialog {

    private MessageDialog() {
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog_message);
            setGravity(Gravity.CENTER);
            setOnClickListener(R.id.tv_ui_cancel, (BaseDialog dialog, View view) -> dialog.dismiss());
        }

        public Builder setTitle(CharSequence title) {
            TextView view = findViewById(R.id.tv_ui_title);
            view.setText(title);
            view.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setMessage(CharSequence message) {
            return setText(R.id.tv_ui_message, message);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }
    }
}
