package com.zenvalor.read.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.HttpListenerAdapter;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.fragment.FragmentUserGold;

import java.util.Map;

import app.callback.WithdrawalHttpListener;
import app.user.UserSession;

/**
 * The withdrawal page the mine tab opens (extras withAmount, the gold, and cashNum, the money):
 * the balance above {@link FragmentUserGold}, and the way to the withdrawal records.
 */
@Route(path = "/mine/page_mine_withdrawal")
public final class ActivityWithdrawal extends AppActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.withdrawal_gold)).setText(getStringExtra("withAmount"));
        ((TextView) findViewById(R.id.withdrawal_money)).setText(getStringExtra("cashNum"));
        findViewById(R.id.withdrawal_records).setOnClickListener(v ->
                startActivity(new Intent(this, ActivityWithdrawalRecord.class)));
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            String money = getStringExtra("cashNum");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FragmentUserGold.Companion.newInstance(money == null ? "" : money))
                    .commitNow();
        }
    }

    @Override
    public void initData() {
        refreshWithdrawal();
    }

    /** Reloads the balance (after a withdrawal). */
    public void refreshWithdrawal() {
        HttpApi.get(this).api("config/exchangeInfo")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .request(new HttpListenerAdapter<>(new WithdrawalHttpListener(this)));
    }

    /** The balance's answer: {myGold, money}. */
    public static void onRequestSucceed(ActivityWithdrawal activity, HttpData data) {
        if (data == null || !data.isSuccess() || !(data.getData() instanceof Map)) {
            return;
        }
        Map<?, ?> balance = (Map<?, ?>) data.getData();
        // Read without a bean, numbers come as doubles: the gold is a whole number.
        Object gold = balance.get("myGold");
        ((TextView) activity.findViewById(R.id.withdrawal_gold)).setText(
                gold instanceof Number ? String.valueOf(((Number) gold).longValue()) : String.valueOf(gold));
        ((TextView) activity.findViewById(R.id.withdrawal_money)).setText(String.valueOf(balance.get("money")));
    }
}
