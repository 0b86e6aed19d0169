/*
 * Binds gold log entries to rows with a description, a time and an amount. The sign of the amount
 * depends on the consume type passed to the constructor: type 1 shows a minus prefix and any other
 * type shows a plus prefix.
 */
package com.zenvalor.read.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoWelfareGoldLogBean;

public final class GoldConsumeAdapter extends BaseQuickAdapter<VoWelfareGoldLogBean, BaseViewHolder> {

    /**
     * Fixed at construction; only the value 1 produces the minus prefix.
     */
    public int consumeType;
    public GoldConsumeAdapter(int type) {
        super(R.layout.mine_gold_consume_item);
        consumeType = type;
    }

    /**
     * These fields are overwritten on each convert call, so they hold the views of the most
     * recently bound row.
     */
    public TextView describeText;
    public TextView timeText;
    public TextView goldText;

    @Override
    public void convert(@NonNull BaseViewHolder holder, VoWelfareGoldLogBean bean) {
        describeText = (TextView) holder.getView(R.id.tv_describe);
        timeText = (TextView) holder.getView(R.id.tv_describe_time);
        goldText = (TextView) holder.getView(R.id.tv_conversion_gold);

        // Empty values clear the view, so a recycled row shows no text from another
        // entry.
        if (!TextUtils.isEmpty(bean.getName())) {
            describeText.setText(bean.getName());
        } else {
            describeText.setText("");
        }
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            timeText.setText(bean.getCreateTime());
        } else {
            timeText.setText("");
        }
        if (!TextUtils.isEmpty(bean.getGold())) {
            // For example, gold "20" shows as "- 20" when consumeType is 1 and as "+ 20"
            // otherwise.
            if (consumeType == 1){
                goldText.setText("- " + bean.getGold());
            }else{
                goldText.setText("+ " + bean.getGold());
            }

        } else {
            goldText.setText("");
        }

    }



    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

}
