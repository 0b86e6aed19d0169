package api;

import android.content.Context;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.base.info.BookCommConfigBean;
import com.zenvalor.read.http.api.UserSaveFollowerApi;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiEndpoints;
import app.user.UserSession;
import event.NotifyEvent;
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

    /**
     * Follows the user, or unfollows one already followed; the server answers whether the user is
     * now followed, and NotifyEvent 11 (followed) or 12 (unfollowed) tells the pages about it.
     */
    public static void followUser(long followerUserId) {
        EasyHttp.post(ApplicationLifecycle.getInstance())
                .api(new UserSaveFollowerApi()
                        .setUserId((int) UserSession.getInstance().getUserInfoId())
                        .setFollowerUserId((int) followerUserId))
                .request(new OnHttpListener<HttpData<Boolean>>() {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result != null && result.getCode() == 0 && result.getData() != null) {
                            NotifyEvent event = new NotifyEvent(result.getData() ? 11 : 12);
                            event.userId = followerUserId;
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /** A common config of the server by its key ("head_default": the preset avatars). */
    public static void getCommConfig(String key, IHttpListener<HttpData<BookCommConfigBean>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.GETUSERHEADCONFIG_API)
                .param("key", key)
                .request(listener);
    }
}
