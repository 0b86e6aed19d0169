/*
 * Builds an AlertDialog from the message and the listener each time the dialog is created.
 * onCreateDialog reads both fields at that moment, so setMessage and setPositiveClickListener have
 * to be called before the dialog is shown.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/** A message with one button; the button runs the caller's listener. */
public class ConfirmDialogFragment extends DialogFragment {

    public interface PositiveClickListener {
        void onClick();
    }

    private String message;
    private PositiveClickListener positiveClickListener;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveClickListener(PositiveClickListener listener) {
        positiveClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Without a listener, the OK button only closes the dialog.
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick();
                    }
                }).create();
    }
}
