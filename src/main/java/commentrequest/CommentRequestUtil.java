/*
 * Both public calls go through delete, which posts the signed-in user's id from UserSession and
 * the comment id to an endpoint, bound to the owner's lifecycle. The reply is handed to the
 * listener. The two calls differ only in which endpoint they use.
 */
package commentrequest;

import androidx.lifecycle.LifecycleOwner;

import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;

import app.api.ApiEndpoints;
import app.user.UserSession;

/** Deletes the signed-in user's comments: a chapter's comment or a book's. */
public final class CommentRequestUtil {

    /**
     * Static helpers only.
     */
    private CommentRequestUtil() {
    }

    public static void deleteChapter(LifecycleOwner owner, int commentId, IHttpListener<?> listener) {
        delete(owner, ApiEndpoints.USER_DELETE_CHAPTER_COMMENT, commentId, listener);
    }

    public static void deleteBook(LifecycleOwner owner, int commentId, IHttpListener<?> listener) {
        delete(owner, ApiEndpoints.URL_BOOKCOMMENT_DELETE, commentId, listener);
    }

    /**
     * The user id is read when the request is built, so it is whoever is signed in at that moment.
     */
    private static void delete(LifecycleOwner owner, String path, int commentId, IHttpListener<?> listener) {
        HttpApi.post(owner)
                .url(path)
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("commentId", commentId)
                .request(listener);
    }
}
