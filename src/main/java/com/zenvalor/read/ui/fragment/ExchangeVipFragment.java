/*
 * Shows membership products that can be bought with gold coins and lets the user redeem one.
 * `initData` starts `loadExchangeInfo`, and only a response with code 0 stores `memberDays`, fills
 * the top view and then calls `loadExchangeList`, so the list is always requested after
 * `memberDays` is set. Each row's button is enabled by comparing the product's `time` with
 * `memberDays`. A tap sends an exchange request, and a success repeats the info-then-list sequence
 * so the balance and button states are refreshed.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.decoration.RecyclerViewItemDecoration;
import com.zenvalor.base.utils.SystemUtil;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoExChangeInfo;
import com.zenvalor.read.bean.VoWelfareExchangeLogBean;
import com.zenvalor.read.ui.activity.Activity_ExchangeGold;
import com.zenvalor.read.ui.adapter.WelfareQuickAdapter;
import com.zenvalor.read.widget.CustomWelfareExchangeTopView;

import java.util.List;

import okhttp3.Call;

import com.alibaba.android.arouter.launcher.ARouter;
import app.user.UserSession;

import app.ui.status.StatusView;

import net.HttpHelper;

import toast.ToastUtils;

@Route(path = "/welfare_/page_welfare_vip")
public class ExchangeVipFragment extends AppFragment<Activity_ExchangeGold> implements StatusView {
    public WelfareQuickAdapter<VoWelfareExchangeLogBean> adapter;
    public RecyclerView recyclerView;
    public StatusLayout statusLayout;
    public CustomWelfareExchangeTopView topView;
    /**
     * Redeemable member days from the last successful info response. It stays zero until then, and
     * `convertItem` reads it for every row it binds.
     */
    public int memberDays;

    /** The page Activity_ExchangeGold shows, with the gold and description it was started with. */
    public static ExchangeVipFragment newInstance(String gold, String desc) {
        ExchangeVipFragment fragment = new ExchangeVipFragment();
        Bundle args = new Bundle();
        args.putString(Activity_ExchangeGold.GOLD, gold);
        args.putString(Activity_ExchangeGold.DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exchange_view;
    }

    @Override
    public void initView() {
        topView = findViewById(R.id.exchangeTopView);
        statusLayout = findViewById(R.id.statusLayout);
        findViewById(R.id.layoutBottomShowView).setVisibility(View.GONE);
        topView.setBtnText(getString(R.string.mine_all_dollars));
        topView.setTitle(getString(R.string.mine_exchange_members));
        topView.setLeftTopText(getString(R.string.mine_gold_coin_returns));
        topView.setBackClick(v -> onBackClick(v));
        topView.setBtnGone(true);
        topView.setRightAction(getString(R.string.mine_coin_for_record), v -> onRecordClick(v));

        recyclerView = findViewById(R.id.recycleViewExchange);
        adapter = new WelfareQuickAdapter<>(R.layout.item_exchange_gold_view);
        adapter.setItemBinder((holder, item) -> convertItem(holder, item));
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration.Builder(getAttachActivity())
                .setColor("#F3F3F3")
                .setSize(1)
                .setLeftPadding((int) getResources().getDimension(R.dimen.dp_18))
                .setRightPadding((int) getResources().getDimension(R.dimen.dp_18))
                .build();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The numeric id becomes a string through concatenation with "", because that is the form
     * `exchangeProduct` takes.
     */
    private void onExchangeClick(VoWelfareExchangeLogBean item, View view) {
        // 兑换商品
        exchangeProduct(item.getId() + "");
    }

    /**
     * 列表适配器
     */
    private void convertItem(BaseViewHolder holder, VoWelfareExchangeLogBean item) {
        holder.setText(R.id.tvTitle, item.getName());
        // The server's `explain` text is parsed as HTML, so its markup is rendered rather than
        // shown literally.
        holder.setText(R.id.tvDesc, Html.fromHtml(item.explain));
        holder.setGone(R.id.tvTips, true);
        holder.setGone(R.id.tvChange, false);
        RoundTextView vTxv = holder.getView(R.id.tvChange);
        // A row is redeemable only when its `time` is non-zero and within the user's days. For
        // example, with `memberDays` 30, `time` 30 enables the button, while 31 or 0 disables it
        // and greys it out.
        if (item.time != 0 && item.time <= memberDays) {
            vTxv.setEnabled(true);
            vTxv.setBackgroundColor(ContextCompat.getColor(getAttachActivity(), R.color.color_F98462));
        } else {
            vTxv.setEnabled(false);
            vTxv.setBackgroundColor(ContextCompat.getColor(getAttachActivity(), R.color.color_CECECE));
        }
        // The listener is set again on every bind, so a recycled holder always acts on the item it
        // currently shows.
        holder.getView(R.id.tvChange).setOnClickListener(view -> onExchangeClick(item, view));
    }

    @Override
    public void initData() {
        loadExchangeInfo();
    }

    private void onBackClick(View view) {
        getAttachActivity().finish();
    }

    @Override
    public String pageName() {
        return getString(R.string.p_name_dhvip);
    }

    private void onRecordClick(View view) {
        // The log page is opened with type 2, the same number this page sends as `productType` for
        // its list.
        ARouter.getInstance().build("/welfare_/page_welfare_log_ac")
                .withInt("type", 2).navigation(getAttachActivity());
    }

    public void loadExchangeList() {
        HttpHelper.get("config/exchangeMemberConfig?productType=2", this, new IHttpListener<HttpData<List<VoWelfareExchangeLogBean>>>() {

            @Override
            public void onSucceed(HttpData<List<VoWelfareExchangeLogBean>> data) {
                // A null body or null list leaves the adapter's previous rows in place.
                if (data != null && data.getData() != null) {
                    adapter.setList(data.getData());
                }
            }


            @Override
            public void onEnd(Call call) {
                // Whether the empty state shows depends only on what the adapter holds at this
                // point. A response that brought no list still hides the status if earlier rows
                // remain.
                if (adapter.getItemCount() == 0) {
                    showEmpty();
                } else {
                    hideStatus();
                }
            }
        });
    }

    public void loadExchangeInfo() {
        // The current user id is turned into a string and used as the request argument.
        String requestUrl = "" + UserSession.getInstance().getUserInfoId();
        HttpHelper.getExchangeInfo(requestUrl, this, data -> showExchangeInfo(data));
    }

    public final void exchangeProduct(String productId) {
        HttpHelper.exchange(productId, "" + UserSession.getInstance().getUserInfoId(), this, data -> onExchangeResult(data));
    }

    /**
     * A null result is ignored. Code 0 reloads the info, which in turn reloads the list. Any other
     * code shows the server's message as a toast.
     */
    private void onExchangeResult(HttpData<Object> data) {
        if (data == null) {
            return;
        }
        if (data.getCode() == 0) {
            loadExchangeInfo();
        } else {
            ToastUtils.show(data.getMessage());
        }
    }

    private void showExchangeInfo(HttpData<VoExChangeInfo> data) {
        if (data == null) {
            return;
        }
        // On a non-zero code, `memberDays` and the top view keep their old values and the list is
        // not requested. On the first load, the list therefore stays empty.
        if (data.getCode() == 0) {
            memberDays = data.getData().exchangeMember;
            topView.setRightTopText(getString(R.string.mine_days_redeemable_membership)
                    + memberDays + getString(R.string.common_day));
            topView.setLeftBottomText(SystemUtil.formatCount(
                    data.getData().myGold
                    , false));
            loadExchangeList();
        }
    }
}
