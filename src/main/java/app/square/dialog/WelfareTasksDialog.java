/*
 * Shows a centered, animated welfare-task dialog with a close icon and a receive button that
 * notifies an optional listener before dismissing.
 */
package app.square.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.module.pexin.R;

import anim.AnimStyles;

public class WelfareTasksDialog extends BaseDialog.Builder<WelfareTasksDialog> {
    public OnReceiveListener receiveListener;

    public WelfareTasksDialog(Context context) {
        super(context);
        setContentView(R.layout.pxin_welfare_tasks_dialog);
        setAnimStyle(AnimStyles.DIALOG_ANIM);
        setGravity(Gravity.CENTER);

        final View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }

        final View receive = findViewById(R.id.btn_receive);
        if (receive != null) {
            // The listener runs before dismiss; the dialog closes whether or not a listener is
            // set.
            receive.setOnClickListener(view -> {
                if (receiveListener!=null){
                    receiveListener.onReceive();
                }
                dismiss();
            });
        }

    }

    /**
     * Shows the dialog and returns the underlying Dialog.
     */
    public Dialog showDialog() {
        show();
        return getDialog();
    }

    public void setOnWelfareTasksReceiveListener(OnReceiveListener listener) {
        this.receiveListener = listener;
    }

    public interface OnReceiveListener {
        void onReceive();
    }
}
