package api;

import android.content.Context;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.zenvalor.base.info.BookCommConfigBean;
import com.zenvalor.read.bean.BookSectionItem;
import com.zenvalor.read.http.api.BookSectionitemApi;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.legado.app.data.entities.BookChapter;
import okhttp3.Call;

import app.api.ApiEndpoints;
import event.ChatEventSender;
import event.MessageEvent;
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
                .request(announce(bookId, true, listener));
    }

    public static void removeBook(Object bookId, IHttpListener<HttpData<Boolean>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.BOOK_DELETE_API)
                .param("bookId", String.valueOf(bookId))
                .request(announce(String.valueOf(bookId), false, listener));
    }

    /**
     * Once the server took the change, event 16 ({bookId: [id], bookShelFlag}) tells the pages that
     * show the book's shelf state, as the shelf editor does; then the listener hears the answer.
     */
    private static IHttpListener<HttpData<Boolean>> announce(String bookId, boolean onShelf,
                                                             IHttpListener<HttpData<Boolean>> listener) {
        IHttpListener<HttpData<Boolean>> next = listener == null ? IGNORE : listener;
        return new IHttpListener<HttpData<Boolean>>() {
            @Override
            public void onStart(Call call) {
                next.onStart(call);
            }

            @Override
            public void onSucceed(HttpData<Boolean> result) {
                if (result != null && result.isSuccess()) {
                    Map<String, Object> event = new HashMap<>();
                    event.put("bookId", Collections.singletonList(bookId));
                    event.put("bookShelFlag", onShelf);
                    ChatEventSender.getInstance().post(new MessageEvent(16, event));
                }
                next.onSucceed(result);
            }

            @Override
            public void onFail(Exception e) {
                next.onFail(e);
            }

            @Override
            public void onEnd(Call call) {
                next.onEnd(call);
            }
        };
    }

    /**
     * Follows the user, or unfollows one already followed; the server answers the new state, and
     * event 11 (now followed) or 12 (no longer followed), as a MessageEvent and as a NotifyEvent, tells
     * the pages that show it.
     */
    public static void followUser(long userId) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.USER_SAVEFOLLOVER_API)
                .param("followerUserId", userId)
                .request((IHttpListener<HttpData<Boolean>>) data -> {
                    if (data != null && data.isSuccess() && data.getData() != null) {
                        ChatEventSender.getInstance().post(MessageEvent.create(data.getData() ? 11 : 12));
                        // The user pages and follow lists hear it as a NotifyEvent naming the user.
                        NotifyEvent event = new NotifyEvent(data.getData() ? 11 : 12);
                        event.userId = userId;
                        ChatEventSender.getInstance().post(event);
                    }
                });
    }

    /**
     * A book's catalog (the chapter-list request) as the reader keeps it: each chapter with its
     * number, title and whether it is still locked for the user.
     */
    public static void getChapterList(LifecycleOwner owner, String bookId, long userId,
                                      IHttpListener<HttpData<List<BookChapter>>> listener) {
        EasyHttp.post(owner)
                .api(new BookSectionitemApi().setBookId(bookId).setUserId((int) userId))
                .request(new OnHttpListener<HttpData<List<BookSectionItem>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookSectionItem>> result) {
                        HttpData<List<BookChapter>> chapters = new HttpData<>();
                        chapters.code = result.code;
                        chapters.msg = result.msg;
                        if (result.data != null) {
                            chapters.data = new ArrayList<>();
                            for (BookSectionItem item : result.data) {
                                chapters.data.add(new BookChapter(String.valueOf(item.id), bookId, item.chaptersCount,
                                        item.chaptersName, item.isPay == 1 && item.readAuth == 0, item.readAuth));
                            }
                        }
                        listener.onSucceed(chapters);
                    }

                    @Override
                    public void onFail(Exception e) {
                        listener.onFail(e);
                    }
                });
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

    /** A common config of the server by its key ("head_default": the preset avatars). */
    public static void getCommConfig(String key, IHttpListener<HttpData<BookCommConfigBean>> listener) {
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api(ApiEndpoints.GETUSERHEADCONFIG_API)
                .param("key", key)
                .request(listener);
    }

    public static void follow(int userId) {
        followUser(userId);
    }

    public static void toggleFollow(long userId) {
        followUser(userId);
    }
}
