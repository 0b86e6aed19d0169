/*
 * Builds a text-input dialog on CommonDialog's builder around a RegexEditText whose text, hint and
 * input pattern are set by chained setters. The outcome goes to an optional InputDialogListener.
 * Confirm and cancel clicks both dismiss first and then call onConfirm or onCancel; confirm passes
 * the current text, or "" when the Editable is null. The keyboard's done action is routed into the
 * confirm branch, and each show opens the keyboard after 500 ms.
 */
package app.dialog;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.zenvalor.base.widget.view.RegexEditText;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import io.legado.app.ui.dialogs.CommonDialog;

public final class InputDialogs {

    public static final class InputDialog2 extends CommonDialog.Builder<InputDialog2> implements BaseDialog.OnShowListener, TextView.OnEditorActionListener {

        public final RegexEditText inputEdit;
        @Nullable
        public InputDialogListener listener;

        public InputDialog2(Context context) {
            super(context);
            setCustomView(R.layout.input_dialog);
            inputEdit = findViewById(R.id.tv_input_message);
            inputEdit.setOnEditorActionListener(this);
            addOnShowListener(this);
        }

        public InputDialog2 setInputMessageRes(@StringRes int resId) {
            return setInputMessage(getString(resId));
        }

        /**
         * When the new text is non-empty, the field is focused and the cursor moved to its end,
         * e.g. "abc" puts the selection at 3; empty text returns without focusing.
         */
        public InputDialog2 setInputMessage(CharSequence text) {
            inputEdit.setText(text);
            Editable editable = inputEdit.getText();
            if (editable == null) {
                return this;
            }
            int length = editable.length();
            if (length <= 0) {
                return this;
            }
            inputEdit.requestFocus();
            inputEdit.setSelection(length);
            return this;
        }

        public InputDialog2 setInputHint(CharSequence text) {
            inputEdit.setHint(text);
            return this;
        }

        public InputDialog2 setInputHintRes(@StringRes int id) {
            return setInputHint(getString(id));
        }

        public InputDialog2 setInputRegex(String value) {
            inputEdit.setInputRegex(value);
            return this;
        }

        public InputDialog2 setInputListener(InputDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ids other than confirm and cancel are ignored.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_confirm) {
                // autoDismiss runs before the null check, so the dialog closes even when no
                // listener is set.
                autoDismiss();
                if (listener == null) {
                    return;
                }
                Editable editable = inputEdit.getText();
                listener.onConfirm(getDialog(), editable != null ? editable.toString() : "");
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(getDialog());
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Reuses the confirm branch, so done and the confirm button share the same
                // dismissal and callback.
                onClick(findViewById(R.id.tv_ui_confirm));
                return true;
            }
            return false;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Registered in the constructor, so this runs on every show.
            postDelayed(this::focusInputField, 500L);
        }

        private void focusInputField() {
            showKeyboard(inputEdit);
        }
    }

    public interface InputDialogListener {
        void onCancel(BaseDialog dialog);

        void onConfirm(BaseDialog dialog, String content);
    }
}
