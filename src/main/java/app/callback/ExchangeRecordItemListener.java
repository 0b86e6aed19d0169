/*
 * Binds rows of an exchange-record list: the view holder and the item, cast to ExchangeRecordBean,
 * go to a static convertItem on ActivityExchangeRecord, and clicks and long clicks are passed with
 * this listener to ListItemActions.
 */
package app.callback;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.bean.ExchangeRecordBean;
import com.zenvalor.read.ui.activity.ActivityExchangeRecord;

import app.message.ItemListener;
import app.message.ListItemActions;

/**
 * 兑换记录列表项监听转发类。
 *
 * 中文说明：
 * 1. 列表项的视图填充由 {@link ActivityExchangeRecord#convertItem} 处理；
 * 2. 其余回调沿用 {@link ListItemActions} 的默认行为。
 */
public final class ExchangeRecordItemListener
        implements ItemListener {

    /**
     * Holds no activity reference or other state, so this one shared instance can serve any list
     * that needs it.
     */
    public static final ExchangeRecordItemListener
            INSTANCE = new ExchangeRecordItemListener();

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
        ActivityExchangeRecord.convertItem(
                holder,
                (ExchangeRecordBean) item
        );
    }
}
