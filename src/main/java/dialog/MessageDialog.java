package dialog;

import android.content.Context;
import android.widget.TextView;

import com.zenvalor.read.R;

import io.legado.app.ui.dialogs.CommonDialog;

/** A message with cancel and confirm buttons; each button's click is set by the caller. */
public final class MessageDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView messageView;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.message_dialog);
            messageView = findViewById(R.id.tv_message_message);
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }
    }
}
