/*
 * Sets up the top-up screen in three steps. initView wires a three-column pack grid, a pay-type
 * list and the pay button. initData fills the voucher balance and loads the packs. pay() reads the
 * chosen pack and the checked pay type and posts an order. Row taps only record positions in the
 * two adapters, and pay() reads that shared state when the button is pressed. onRequestSucceed is
 * static and takes the activity, so the listener built with this activity can hand it the order's
 * answer.
 */
package com.zenvalor.read.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.zenvalor.base.info.BVPBean;
import com.zenvalor.base.info.UserInfo;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.HttpListenerAdapter;
import com.zenvalor.read.R;
import com.zenvalor.read.http.api.BookOrederApi;
import com.zenvalor.read.http.api.BookVPApi;
import com.zenvalor.read.ui.adapter.BookVoucherAdapter;
import com.zenvalor.read.ui.adapter.VoucherPayTypeAdapter;

import java.util.Arrays;
import java.util.List;

import app.callback.VoucherPlayHttpListener;
import app.user.UserSession;
import callback.HttpCallback;

/**
 * Top-up: the voucher packs on sale (config/payConfig), the pay types (1 WeChat, 2 Alipay) and the
 * pay button, which orders the chosen pack (order/createPay). A refused order gives the caller
 * result -2 (the reader's "purchase failed"); the balance shown is the user's vouchers.
 */
public final class VoucherPlayActivity extends AppActivity {

    /**
     * Holds the pack list and the chosen pack position that pay() reads.
     */
    private final BookVoucherAdapter packAdapter = new BookVoucherAdapter();
    /**
     * Holds the pay-type codes and the checked row whose code becomes the order's pay type.
     */
    private final VoucherPayTypeAdapter payTypeAdapter = new VoucherPayTypeAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.voucher_play_activity;
    }

    @Override
    public void initView() {
        RecyclerView packs = findViewById(R.id.bvp_recycler);
        // Shows three packs per row.
        packs.setLayoutManager(new GridLayoutManager(this, 3));
        packs.setAdapter(packAdapter);
        // A tap only marks the pack as chosen; nothing is ordered until the pay button is pressed.
        packAdapter.setOnItemClickListener((adapter, view, position) -> packAdapter.setChoosePos(position));
        RecyclerView payTypes = findViewById(R.id.pay_type_recycler);
        payTypes.setLayoutManager(new LinearLayoutManager(this));
        payTypes.setAdapter(payTypeAdapter);
        // The rows are the pay-type codes themselves. pay() sends the item at the checked
        // position, so checking row 0 sends 1 and checking row 1 sends 2.
        payTypeAdapter.setList(Arrays.asList(1, 2));
        payTypeAdapter.setOnItemClickListener((adapter, view, position) -> payTypeAdapter.setCheck(position));
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    @Override
    public void initData() {
        // Shows 0 when there is no signed-in user or the user has no info object, so the balance
        // text is never empty.
        UserInfo user = UserSession.getInstance().getUser();
        ((TextView) findViewById(R.id.my_coupons)).setText(
                String.valueOf(user == null || user.getUserInfoVo() == null ? 0 : user.getUserInfoVo().getCoupons()));
        // Asks for product type 1 packs. The grid is filled only when the reply carries a list, so
        // an empty or failed reply leaves the grid as it was.
        EasyHttp.post(this).api(new BookVPApi().setUserId(UserSession.getInstance().getUserId()).setProductType(1))
                .request(new HttpListenerAdapter<>(new HttpCallback<HttpData<List<BVPBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BVPBean>> data) {
                        if (data != null && data.getData() != null) {
                            packAdapter.setList(data.getData());
                        }
                    }
                }));
    }

    /**
     * Sends one order for the chosen pack with the checked pay type, the app's package name and
     * the OS name.
     */
    private void pay() {
        // With no packs loaded the button does nothing, because getItem on an empty list would
        // fail.
        if (packAdapter.getData().isEmpty()) {
            return;
        }
        BVPBean pack = packAdapter.getItem(packAdapter.getChoosePos());
        // The order carries the user-info id cast to int, while the pack request sends getUserId.
        EasyHttp.post(this).api(new BookOrederApi()
                        .setUserId((int) UserSession.getInstance().getUserInfoId())
                        .setPayConfigId(pack.getId())
                        .setPayType(payTypeAdapter.getItem(payTypeAdapter.getPosition()))
                        .setPackageName(getPackageName())
                        .setOsType("android"))
                .request(new HttpListenerAdapter<>(new VoucherPlayHttpListener(this)));
    }

    /**
     * The order's answer. A refused order (the stand-in server's "unpaid") is shown and gives the
     * caller -2; a made order is the payment app's to pay, and buys nothing here.
     */
    public static void onRequestSucceed(VoucherPlayActivity activity, HttpData data) {
        // A null reply shows the network-error text, and a reply that did not succeed shows the
        // server's message. Both set result -2. A successful reply sets no result here.
        if (data == null || !data.isSuccess()) {
            activity.toast(data == null ? activity.getString(R.string.http_network_error) : data.getMessage());
            activity.setResult(-2);
        }
    }
}
