/*
 * A full-width dialog pinned to the bottom of the window that holds the text input layout. The
 * confirm button sends the trimmed text to the listener, clears the box and closes the dialog. The
 * listener may be set after construction, since each click reads the field again.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.liteav.trtcvoiceroom.R;

/** The room's text input: the text typed goes to the listener and the box is cleared. */
public class InputTextMsgDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    private OnTextSendListener listener;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.trtcvoiceroom_dialog_input_text);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText input = findViewById(R.id.et_input_message);
        findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            if (listener != null) {
                // Only leading and trailing spaces are removed before sending, so blank input
                // reaches the listener as an empty string.
                listener.onTextSend(input.getText().toString().trim());
            }
            // Cleared whether or not a listener is set, so the next opening starts empty.
            input.setText("");
            dismiss();
        });
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }
}
