package dialog;

import android.content.Context;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

/** A dialog that shows a text (the withdrawal rules) with a close button. */
public final class ContentDialog {

    private ContentDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.content_dialog);
            setOnClickListener(R.id.content_dialog_close, (dialog, view) -> dialog.dismiss());
        }

        public Builder setContent(CharSequence content) {
            return setText(R.id.content_dialog_text, content);
        }
    }
}
