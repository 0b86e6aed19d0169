/*
 * Builds its whole view in code when the dialog is created: a horizontal row holding an edit box
 * that takes all spare width and a send label. It then docks the window at the bottom across the
 * full width and opens the keyboard. The send label's click runs send, which trims the text and
 * only then reaches the listener set with setListener. The listener may be set before or after
 * showing, since send reads the field at click time; without one, a non-blank send still closes
 * the dialog.
 */
package com.zenvalor.lib.base.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenvalor.base.R;
import com.zenvalor.lib.base.BaseDialog;

/**
 * A one-line text box at the bottom of the screen with a send button. Sending text that is not
 * blank hands it to the listener and closes the dialog.
 */
public class InputDialog extends BaseDialog {

    /** Told the text that was sent. */
    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    /**
     * Kept from construction and applied only in onCreate, since the edit box does not exist
     * before then.
     */
    private final CharSequence hint;
    private OnSubmitListener listener;
    /**
     * Null until onCreate runs; send is only reachable from the send label that onCreate creates,
     * so it always finds the box.
     */
    private EditText inputText;

    public InputDialog(Context context, CharSequence hint) {
        super(context);
        this.hint = hint;
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 12dp converted to pixels, e.g. density 3.0 gives 36 px on every side; the cast truncates
        // any fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        layout.setPadding(padding, padding, padding, padding);

        inputText = new AppCompatEditText(context);
        inputText.setHint(hint);
        inputText.setSingleLine(true);
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Width 0 with weight 1 makes the box take all the width left after the send label is
        // measured.
        layout.addView(inputText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView sendText = new AppCompatTextView(context);
        sendText.setText(R.string.base2_input_send);
        sendText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sendText.setTextColor(ContextCompat.getColor(context, R.color.base_switch_on));
        sendText.setPadding(padding, 0, 0, 0);
        sendText.setOnClickListener(v -> send());
        layout.addView(sendText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        // Window settings come after setContentView; the null check skips them when the dialog has
        // no window.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Opens the keyboard on show and resizes the window above it, so the row stays visible
            // over the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        inputText.requestFocus();
    }

    private void send() {
        // Leading and trailing whitespace is dropped, so "  hi " sends "hi", and an all-space
        // entry counts as empty and leaves the dialog open.
        String content = inputText.getText() == null ? "" : inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (listener != null) {
            listener.onSubmit(content);
        }
        dismiss();
    }
}
