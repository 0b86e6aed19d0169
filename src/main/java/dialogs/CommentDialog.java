/*
 * A plain Dialog built in code and pinned to the bottom of its window, holding a text field with a
 * send button beside it. Send trims the text and passes it to onComment, then closes, but only
 * when a listener is set and the text is not empty. Every dismissal, after a send or otherwise,
 * calls the listener's dismiss.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A comment input at the bottom of the screen: the text typed goes to the listener on send. */
public final class CommentDialog extends Dialog {

    public interface OnCommentListener {
        void dismiss();

        void onComment(String content);
    }

    private OnCommentListener listener;

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        EditText input = new EditText(context);
        input.setHint("发表你的评论");
        // Width 0 with weight 1 lets the field take all the space the send button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(padding, padding / 2, 0, padding / 2);
        send.setOnClickListener(v -> {
            String content = input.getText().toString().trim();
            // Input of only spaces trims to empty and is ignored, and so is any send with no
            // listener set; in both cases the dialog stays open.
            if (listener != null && !TextUtils.isEmpty(content)) {
                listener.onComment(content);
                dismiss();
            }
        });
        layout.addView(send);
        setContentView(layout);
        // The listener field is read when the dismissal happens, so a listener set after
        // construction is still told.
        setOnDismissListener(d -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        if (getWindow() != null) {
            // Gravity is set on the window itself, so the whole input bar sits at the bottom edge.
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }
}
