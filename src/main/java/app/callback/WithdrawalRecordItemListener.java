/*
 * Drives item callbacks for the withdrawal record list. Clicks and long clicks go with this
 * listener to ListItemActions; binding a row casts the item to VoWelfareExchangeLogBean and hands
 * it, the view holder and the captured ActivityWithdrawalRecord to that activity's static
 * convertItem.
 */
package app.callback;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.bean.VoWelfareExchangeLogBean;
import com.zenvalor.read.ui.activity.ActivityWithdrawalRecord;

import app.message.ItemListener;
import app.message.ListItemActions;

/**
 * 提现记录页列表项监听转发类。
 *
 * 中文说明：
 * 1. 列表项的视图填充由 {@link ActivityWithdrawalRecord#convertItem} 处理；
 * 2. 其余回调沿用 {@link ListItemActions} 的默认行为。
 */
public final class WithdrawalRecordItemListener
        implements ItemListener {

    /**
     * Final, so each listener stays tied to the one activity given at construction.
     */
    public final ActivityWithdrawalRecord withdrawalRecordActivity;

    public WithdrawalRecordItemListener(
            ActivityWithdrawalRecord withdrawalRecordActivity) {
        this.withdrawalRecordActivity = withdrawalRecordActivity;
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
        ActivityWithdrawalRecord.convertItem(
                withdrawalRecordActivity,
                holder,
                (VoWelfareExchangeLogBean) item
        );
    }
}
