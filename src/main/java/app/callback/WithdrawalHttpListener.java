/*
 * Forwards the lifecycle of one withdrawal-page HTTP request. Start, end and failure each go with
 * this listener to the matching static method on HttpListenerDefaults; only success reaches
 * ActivityWithdrawal, whose onRequestSucceed receives the captured activity and the payload cast
 * to HttpData.
 */
package app.callback;

import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.HttpListenerDefaults;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.read.ui.activity.ActivityWithdrawal;

import okhttp3.Call;

/**
 * 提现页接口回调转发类。
 *
 * 中文说明：
 * 1. 请求成功后，把回包交给 {@link ActivityWithdrawal#onRequestSucceed}；
 * 2. 开始、结束和失败分支沿用 {@link HttpListenerDefaults} 的默认行为。
 */
public final class WithdrawalHttpListener implements IHttpListener {

    public final ActivityWithdrawal withdrawalActivity;

    public WithdrawalHttpListener(ActivityWithdrawal withdrawalActivity) {
        this.withdrawalActivity = withdrawalActivity;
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

    @Override
    public void onSucceed(Object obj) {
        // A payload of another non-null type makes the cast throw ClassCastException before the
        // activity is called; null passes through the cast.
        ActivityWithdrawal.onRequestSucceed(
                withdrawalActivity,
                (HttpData) obj
        );
    }
}
