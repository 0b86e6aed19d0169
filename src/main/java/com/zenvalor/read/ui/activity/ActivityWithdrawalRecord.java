/*
 * Lists the signed-in user's withdrawal records. initView wires a RecyclerView to a quick adapter
 * whose rows are bound by WithdrawalRecordItemListener. initData shows the loading state, asks
 * exchange/log for the user's records and fills the adapter. When the request ends, the status
 * layout shows the empty state if the adapter holds no rows, and is hidden otherwise.
 */
package com.zenvalor.read.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoWelfareExchangeLogBean;
import com.zenvalor.read.ui.adapter.WelfareQuickAdapter;

import java.util.List;

import app.callback.WithdrawalRecordItemListener;
import app.user.UserSession;
import callback.HttpCallback;
import okhttp3.Call;

/** The user's withdrawal requests (exchange/log): amount, state and time, newest first. */
public final class ActivityWithdrawalRecord extends AppActivity {

    /**
     * Built with the row layout at construction, so it exists before initView gives it an item
     * binder and attaches it to the list.
     */
    private final WelfareQuickAdapter<VoWelfareExchangeLogBean> adapter =
            new WelfareQuickAdapter<>(R.layout.item_withdrawal_record);

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return findViewById(R.id.status_layout);
    }

    @Override
    public void initView() {
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemBinder(new WithdrawalRecordItemListener(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoading();
        HttpApi.get(this).api("exchange/log")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .request(new HttpCallback<HttpData<List<VoWelfareExchangeLogBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<VoWelfareExchangeLogBean>> data) {
                        // A null body or null list leaves the adapter as it was, so onEnd then
                        // finds zero items and shows the empty state.
                        if (data != null && data.getData() != null) {
                            adapter.setList(data.getData());
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Decides on the adapter's item count, so any end of the request with no
                        // rows bound shows the empty state.
                        if (adapter.getItemCount() == 0) {
                            showEmpty();
                        } else {
                            hideStatus();
                        }
                    }
                });
    }

    /**
     * Fills one record row with the name, the money formatted into the withdrawal_yuan string, the
     * status and the creation time, each copied from the bean as it is.
     */
    public static void convertItem(ActivityWithdrawalRecord activity, BaseViewHolder holder,
                                   VoWelfareExchangeLogBean item) {
        holder.setText(R.id.record_name, item.getName());
        holder.setText(R.id.record_money, activity.getString(R.string.withdrawal_yuan, item.getMoney()));
        holder.setText(R.id.record_status, item.getStatus());
        holder.setText(R.id.record_time, item.getCreateTime());
    }
}
