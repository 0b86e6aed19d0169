/*
 * Serves as the item callback for exchange-log rows shown by ActivityWithdrawalRecord. Clicks and
 * long clicks go with this listener to ListItemActions, and binding a row hands the view holder,
 * the cast item and the captured activity to the activity's static convertItem.
 */
package app.callback;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.bean.VoWelfareExchangeLogBean;
import com.zenvalor.read.ui.activity.ActivityWithdrawalRecord;

import app.message.ItemListener;
import app.message.ListItemActions;

/**
 * 兑换记录页列表项监听转发类。
 *
 * 中文说明：
 * 1. 列表项的视图填充由 {@link ActivityWithdrawalRecord#convertItem} 处理；
 * 2. 其余回调沿用 {@link ListItemActions} 的默认行为。
 */
public final class ExchangeLogItemListener implements ItemListener {

    public final ActivityWithdrawalRecord exchangeLogActivity;

    public ExchangeLogItemListener(ActivityWithdrawalRecord exchangeLogActivity) {
        this.exchangeLogActivity = exchangeLogActivity;
    }

    @Override
    public void onItemClick(Object item) {
        ListItemActions.onItemClick(this, item);
    }

    @Override
    public void onItemLongClick(Object item) {
        ListItemActions.onItemLongClick(this, item);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The cast throws ClassCastException if the adapter supplies another non-null type; a null
        // item passes the cast unchanged.
        ActivityWithdrawalRecord.convertItem(
                exchangeLogActivity,
                holder,
                (VoWelfareExchangeLogBean) item
        );
    }
}
