/*
 * Adapts one HTTP request's lifecycle to a BookDetailActivity. Start, end and failure are each
 * forwarded with this listener to the same-named static method on HttpListenerDefaults, and only
 * success reaches the activity.
 */
package app.callback;

import com.zenvalor.lib.http.model.HttpListenerDefaults;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.read.ui.activity.BookDetailActivity;

import okhttp3.Call;

/**
 * 书籍详情页的 HTTP 监听。
 *
 * 中文说明：
 * 1. 请求成功后，把回包交给 {@link BookDetailActivity#onShelfRemovedCallback}；
 * 2. 开始、结束和失败分支沿用 {@link HttpListenerDefaults} 的默认行为。
 */
public final class BookDetailHttpListener implements IHttpListener {

    public final BookDetailActivity bookDetailActivity;

    public BookDetailHttpListener(BookDetailActivity bookDetailActivity) {
        this.bookDetailActivity = bookDetailActivity;
    }

    @Override
    public void onEnd(Call call) {
        HttpListenerDefaults.onEnd(this, call);
    }

    @Override
    public void onFail(Exception e) {
        HttpListenerDefaults.onFail(this, e);
    }

    @Override
    public void onStart(Call call) {
        HttpListenerDefaults.onStart(this, call);
    }

    /**
     * Unlike the voucher and withdrawal listeners, the payload is passed on as a plain Object with
     * no cast, so no ClassCastException can arise in this method.
     */
    @Override
    public void onSucceed(Object data) {
        BookDetailActivity.onShelfRemovedCallback(bookDetailActivity, data);
    }
}
