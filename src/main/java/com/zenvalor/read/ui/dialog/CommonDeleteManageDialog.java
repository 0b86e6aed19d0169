/*
 * Builds a full-width menu whose option rows are inflated at runtime into ll_menu_options, below
 * which sits a fixed cancel row. An option tap calls onSelected with the shown dialog, the
 * option's index and its text, and leaves closing the dialog to the listener; with no listener the
 * tap only dismisses. The cancel row dismisses first and then calls onCancel. The default onCancel
 * hands the listener and the dialog to DeleteDialogNotifier, unless an OnSelectListener supplies
 * its own.
 */
package com.zenvalor.read.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import app.dialog.DeleteDialogNotifier;

/** A bottom menu of options (delete, report, ...) and a cancel row. */
public final class CommonDeleteManageDialog {

    /** Told that the menu was cancelled. */
    public interface OnListener {
        default void onCancel(@Nullable BaseDialog dialog) {
            DeleteDialogNotifier.Companion.notifyDeleteClick(this, dialog);
        }
    }

    /** Told the option chosen, its position and its text. */
    public interface OnSelectedListener<T> extends OnListener {
        void onSelected(@Nullable BaseDialog dialog, int position, T item);
    }

    /** The same, with the cancel handled by the listener itself. */
    public interface OnSelectListener<T> extends OnSelectedListener<T> {
        /**
         * Redeclared without a body, so implementers must write their own onCancel in place of the
         * default notifier call.
         */
        @Override
        void onCancel(@Nullable BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout options;
        private OnSelectedListener<String> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.delete_manage_dialog);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            options = findViewById(R.id.ll_menu_options);
            setOnClickListener(R.id.tv_menu_cancel);
        }

        public Builder setOption(String... items) {
            // Clears earlier rows, so a second call replaces the menu instead of adding to it.
            options.removeAllViews();
            for (int i = 0; i < items.length; i++) {
                // The item layout's root must be a TextView, because the row is cast to one to set
                // its text.
                View row = View.inflate(getContext(), R.layout.delete_manage_item, null);
                ((android.widget.TextView) row).setText(items[i]);
                final int position = i;
                final String item = items[i];
                // The listener is read when the row is tapped, not when it is built, so
                // setListener may come before or after setOption.
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelected(getDialog(), position, item);
                    } else {
                        dismiss();
                    }
                });
                options.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return this;
        }

        /** A menu of the one option given. */
        public Builder setData(String data) {
            return setOption(data);
        }

        public Builder setListener(OnSelectedListener<String> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }
}
