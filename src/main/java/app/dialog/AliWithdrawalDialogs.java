/*
 * Collects one account string in a bottom-anchored dialog as wide as the screen and passes the
 * trimmed value to a DialogResultListener. Input can be submitted two ways: the keyboard's send
 * action through onEditorAction, or the confirm button through ConfirmClickListener. Both reject
 * blank text with a toast, and otherwise call the listener, if one is set, with the dialog and the
 * trimmed text. The dialog is not dismissed on submit; the listener receives it to do so.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.message.DialogResultListener;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import toast.ToastUtils;

import util.ScreenUtils;

public final class AliWithdrawalDialogs {

    public static final class AliAccountDialog extends BaseDialog.Builder<AliAccountDialog>
            implements TextView.OnEditorActionListener {

        public final EditText accountInput;
        public final TextView confirmButton;
        public DialogResultListener withdrawListener;

        public AliAccountDialog(Context context) {
            super(context);

            setContentView(R.layout.dialog_withdrawal_ali);
            setGravity(Gravity.BOTTOM);
            setCanceledOnTouchOutside(false);
            // getContext() must be an AppCompatActivity or this cast throws; element 0 of the
            // screen size is used as the width.
            setWidth(ScreenUtils.getScreenSize((AppCompatActivity) getContext())[0]);

            accountInput = findViewById(R.id.editAliAccount);
            confirmButton = findViewById(io.legado.app.R.id.tvSure);

            // Focus and the soft keyboard are requested 300 ms after construction rather than
            // immediately, through the view's message queue.
            accountInput.postDelayed(this::focusAndShowKeyboard, 300L);
            accountInput.setOnEditorActionListener(this);
            confirmButton.setOnClickListener(new ConfirmClickListener(context));
        }

        private void focusAndShowKeyboard() {
            accountInput.requestFocus();
            InputMethodManager imm =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(accountInput, 0);
            }
        }

        public AliAccountDialog setWithdrawListener(DialogResultListener listener) {
            withdrawListener = listener;
            return this;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the send action is handled; returning false for any other action leaves it to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // The emptiness check runs on the trimmed text, so input of only spaces is
                // rejected.
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    ToastUtils.show("请输入支付宝账号");
                    // Returning true consumes the send action even when the input is rejected.
                    return true;
                }
                if (withdrawListener != null) {
                    withdrawListener.onResult(getDialog(), accountInput.getText().toString().trim());
                }
                return true;
            }
            return false;
        }

        /**
         * Keeps the constructor's context to resolve the toast text from a string resource, unlike
         * the editor path, which shows a literal.
         */
        private final class ConfirmClickListener implements View.OnClickListener {
            private final Context context;

            ConfirmClickListener(Context context) {
                this.context = context;
            }

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    ToastUtils.show(context.getString(io.legado.app.R.string.mine_input_alipay));
                    return;
                }
                if (withdrawListener != null) {
                    withdrawListener.onResult(getDialog(), accountInput.getText().toString().trim());
                }
            }
        }
    }
}
