package dialog;

import android.content.Context;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

/** A message with cancel and confirm buttons (ids tv_ui_cancel, tv_ui_confirm) that its caller wires. */
public final class MessageDialog {

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final TextView messageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.message_dialog);
            messageView = findViewById(R.id.tv_ui_message);
        }

        public Builder setMessage(CharSequence message) {
            messageView.setText(message);
            return this;
        }
    }
}
