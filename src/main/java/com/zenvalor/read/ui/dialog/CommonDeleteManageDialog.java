package com.zenvalor.read.ui.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import app.dialog.DeleteDialogNotifier;

/** The manage sheet of a comment: the one option given (delete, report), then a cancel line. */
public final class CommonDeleteManageDialog {

    /** Told that the sheet was cancelled. */
    public interface OnListener {
        default void onCancel(BaseDialog dialog) {
            DeleteDialogNotifier.Companion.notifyDeleteClick(this, dialog);
        }
    }

    /** Told the option chosen, its position and its text. */
    public interface OnSelectedListener<T> extends OnListener {
        void onSelected(BaseDialog dialog, int position, T data);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView option;
        private final TextView cancel;

        public Builder(Context context) {
            super(context);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xFFFFFFFF);
            option = new TextView(context);
            option.setPadding(padding, padding, padding, padding);
            cancel = new TextView(context);
            cancel.setPadding(padding, padding, padding, padding);
            cancel.setText(R.string.books_cancel);
            layout.addView(option);
            layout.addView(cancel);
            setContentView(layout);
        }

        public Builder setData(String data) {
            option.setText(data);
            return this;
        }

        public Builder setListener(OnSelectedListener<String> listener) {
            option.setOnClickListener(v -> listener.onSelected(getDialog(), 0, option.getText().toString()));
            cancel.setOnClickListener(v -> listener.onCancel(getDialog()));
            return this;
        }
    }
}
