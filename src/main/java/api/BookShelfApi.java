package api;

import android.content.Context;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;

import app.api.ApiEndpoints;
import app.user.UserSession;
import util.PrefsManager;

/**
 * The user's shelf on the server: a book goes on (with the chapter to resume at, "" for none)
 * and comes off. The listener, which may be null, hears the server's answer.
 */
public final class BookShelfApi {

    private static final IHttpListener<HttpData<Boolean>> IGNORE = data -> { };

    private BookShelfApi() {
    }

    public static void addBook(String bookId, Object chapterId, IHttpListener<HttpData<Boolean>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.BOOK_SAVE_API)
                .param("bookId", bookId)
                .param("bookChaptersId", chapterId == null ? "" : chapterId)
                .request(listener == null ? IGNORE : listener);
    }

    public static void removeBook(Object bookId, IHttpListener<HttpData<Boolean>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.BOOK_DELETE_API)
                .param("bookId", String.valueOf(bookId))
                .request(listener == null ? IGNORE : listener);
    }

    /** Asks for the user's shelf again, so the server's copy is read fresh after start-up. */
    public static void refreshShelf() {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.BOOK_SHELFLIST_API)
                .request(IGNORE);
    }

    /** The daily shelf refresh: runs now and is due again a day later ("periodDay"). */
    public static void schedule(Context context) {
        refreshShelf();
        PrefsManager.getInstance().putLong("periodDay", System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }

    /** Follows or unfollows the user (the server's saveFollower switches the state). */
    public static void toggleFollow(long userId) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.USER_SAVEFOLLOVER_API)
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("followerUserId", userId)
                .request(IGNORE);
    }

    public static void follow(int userId) {
        toggleFollow(userId);
    }
}
