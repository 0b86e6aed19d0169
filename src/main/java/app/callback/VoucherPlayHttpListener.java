/*
 * Connects one HTTP request to a VoucherPlayActivity. Start, end and failure callbacks are
 * forwarded with this listener to the same-named static methods of HttpListenerDefaults, and on
 * success the payload is cast to HttpData and passed with the captured activity to
 * onRequestSucceed.
 */
package app.callback;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.HttpListenerDefaults;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.read.ui.activity.VoucherPlayActivity;

import okhttp3.Call;

/**
 * 代金券页面的 HTTP 监听。
 *
 * 中文说明：
 * 1. 请求成功后，把结果交给 {@link VoucherPlayActivity#onRequestSucceed}；
 * 2. 开始、结束和失败分支沿用 {@link HttpListenerDefaults} 的默认行为。
 */
public final class VoucherPlayHttpListener implements IHttpListener {

    public final VoucherPlayActivity voucherPlayActivity;

    public VoucherPlayHttpListener(VoucherPlayActivity voucherPlayActivity) {
        this.voucherPlayActivity = voucherPlayActivity;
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
     * The response must be an HttpData; any other non-null type makes the cast throw
     * ClassCastException inside this callback.
     */
    @Override
    public void onSucceed(Object obj) {
        VoucherPlayActivity.onRequestSucceed(voucherPlayActivity, (HttpData) obj);
    }
}
