/*
 * Shows a dialog offering a VIP plan built from a VipExpenses value. Its message combines the plan
 * title and price, and a button reports the plan back. The listener is optional and receives the
 * same expenses passed to the constructor.
 */
package app.square.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.module.pexin.R;
import com.zenvalor.module.pexin.bean.VipExpenses;

public class VipOpenedDialog extends BaseDialog.Builder<VipOpenedDialog> {
    public final VipExpenses expenses;
    public OnOpenedClickListener openedListener;
    public VipOpenedDialog(Context context,VipExpenses expenses) {
        super(context);
        this.expenses=expenses;
        setContentView(R.layout.pxin_opened_vip_dialog);

        final View close = findViewById(R.id.iv_close);
        if (close != null) {
            close.setOnClickListener(v -> dismiss());
        }

        final TextView tv_message = (TextView) findViewById(R.id.tv_message);
        // With null expenses the message keeps its layout text. For example, title Monthly and
        // money 15 give Monthly, a line break, then 仅需15 元.
        if(expenses!=null && tv_message!=null){
            tv_message.setText(String.format("%s\n仅需%s 元", expenses.title,expenses.money));
        }

        final View opened = findViewById(R.id.btn_opened);
        if (opened != null) {
            opened.setOnClickListener(v -> {
                // Dismisses before calling the listener, which may receive null expenses.
                dismiss();
                if(openedListener !=null){
                    openedListener.onOpened(expenses);
                }
            });
        }

    }

    public Dialog showDialog() {
        show();
        return getDialog();
    }

    public void setOnOpenedClickListener(OnOpenedClickListener listener) {
        this.openedListener = listener;
    }

    public interface OnOpenedClickListener {
        void onOpened(VipExpenses expenses);
    }
}
