/*
 * On show, opens the shared dialogs.CommentDialog and posts the entered text through
 * BookCommentApi as a level-1 comment on the section set by setData. The request is bound to the
 * context's lifecycle, so that context must be a LifecycleOwner, since it is cast. When the
 * request succeeds, the server's message is toasted and nothing else happens.
 */
package core.reader.app.ui.dialog;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.read.http.api.BookCommentApi;

import toast.ToastUtils;

/** A comment on the chapter being read: the app's comment input, sent as the user's comment on that chapter. */
public final class CommentDialog {

    public static final class Builder {

        private final Context context;
        private int userId;
        /**
         * Sent as text by concatenation; for example, 1024L becomes "1024".
         */
        private Long bookId;
        private String sectionId;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must run before show, because the request reads these fields when the comment is
         * submitted.
         */
        public Builder setData(int userId, Long bookId, String sectionId) {
            this.userId = userId;
            this.bookId = bookId;
            this.sectionId = sectionId;
            return this;
        }

        public void show() {
            dialogs.CommentDialog dialog = new dialogs.CommentDialog(context, 0);
            dialog.setOnCommentListener(new dialogs.CommentDialog.OnCommentListener() {
                @Override
                public void dismiss() {
                }

                @Override
                public void onComment(String content) {
                    EasyHttp.post((LifecycleOwner) context)
                            .api(new BookCommentApi().setUserId(userId).setBookId(bookId + "")
                                    .setChapterId(sectionId).setCommentContent(content).setLevel(1))
                            .request(new HttpCallback<HttpData<Void>>((OnHttpListener) null) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    ToastUtils.show(data.getMessage());
                                }
                            });
                }
            });
            dialog.show();
        }
    }
}
