/*
 * Builds a confirm dialog for deleting a comment in code, with no layout file: a message, then a
 * cancel and a red delete button at the end of a row. Callers pass the ids through setId and a
 * listener through setListener before the user taps, because the delete tap reads both from the
 * builder's fields at that moment. A delete tap posts userId, commentId and type to the delete
 * endpoint. Only a response with code 0 reaches onConfirm; any other answer shows the server's msg
 * as a toast and leaves the dialog open.
 */
package io.legado.app.ui.book.read.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;

import app.api.ApiEndpoints;
import toast.ToastUtils;

/**
 * Asks before deleting one's own comment; on confirm deletes it on the server
 * (`book/userComment/delete`) and then tells the listener.
 */
public final class BookCommentDeleteDiaLog {

    /** Told once the comment is deleted, or that the dialog was cancelled. */
    public interface OnListener {
        /**
         * Called only after the server answered with code 0; once a listener is set the builder
         * does not dismiss, so the implementer decides when the dialog closes.
         */
        void onConfirm(BaseDialog dialog);

        /**
         * The default just dismisses, so a listener that only cares about success need not
         * override this.
         */
        default void onCancel(BaseDialog dialog) {
            dialog.dismiss();
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private OnListener listener;
        private long userId;
        private int commentId;
        private int type;

        public Builder(Context context) {
            super(context);
            // 20 dp in pixels, truncated: at density 2.625 this gives 52.5, so 52 px, used for the
            // outer padding and the gap above the buttons.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xFFFFFFFF);
            layout.setPadding(padding, padding, padding, padding);
            TextView message = new TextView(context);
            message.setText(R.string.books_delete_comment_ask);
            layout.addView(message);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(0, padding, 0, 0);
            TextView cancel = new TextView(context);
            cancel.setText(R.string.books_cancel);
            cancel.setPadding(padding, 0, padding, 0);
            // With no listener set, cancel simply dismisses.
            cancel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCancel(getDialog());
                } else {
                    dismiss();
                }
            });
            TextView confirm = new TextView(context);
            confirm.setText(R.string.books_delete);
            confirm.setTextColor(0xFFE53935);
            confirm.setOnClickListener(v -> delete());
            buttons.addView(cancel);
            buttons.addView(confirm);
            layout.addView(buttons);
            setContentView(layout);
            setGravity(Gravity.CENTER);
        }

        /**
         * Must be called before the delete tap; otherwise the post sends the fields' defaults of
         * 0.
         */
        public Builder setId(long userId, int commentId, int type) {
            this.userId = userId;
            this.commentId = commentId;
            this.type = type;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void delete() {
            HttpApi.post(ApplicationLifecycle.getInstance())
                    .url(ApiEndpoints.URL_BOOKCOMMENT_DELETE)
                    .param("userId", userId)
                    .param("commentId", commentId)
                    .param("type", type)
                    .request(new IHttpListener<HttpData<Void>>() {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // A null body or a non-zero code keeps the dialog open, so the user
                            // can tap delete again or cancel.
                            if (data != null && data.getCode() == 0) {
                                if (listener != null) {
                                    listener.onConfirm(getDialog());
                                } else {
                                    dismiss();
                                }
                            } else {
                                ToastUtils.show(data == null ? null : data.getMsg());
                            }
                        }
                    });
        }
    }
}
