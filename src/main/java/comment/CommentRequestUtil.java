/*
 * Two static calls that each send one id as the "id" parameter to a delete endpoint through
 * HttpApi, bound to the owner's lifecycle. The server's reply goes to the callback.
 */
package comment;

import androidx.lifecycle.LifecycleOwner;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;

import app.api.ApiEndpoints;
import callback.HttpCallback;

/** Deletes a user's own comment: a book review, or a chapter or paragraph comment. */
public final class CommentRequestUtil {

    public static void deleteComment(LifecycleOwner owner, int id, HttpCallback<HttpData<Void>> callback) {
        HttpApi.with(owner).api(ApiEndpoints.URL_BOOK_DELETECOMMENT).param("id", id).request(callback);
    }

    public static void deleteReview(LifecycleOwner owner, int id, HttpCallback<HttpData<Void>> callback) {
        // Posts to the chapter-comment delete endpoint, while deleteComment uses the book-comment
        // one.
        HttpApi.with(owner).api(ApiEndpoints.USER_DELETE_CHAPTER_COMMENT).param("id", id).request(callback);
    }
}
