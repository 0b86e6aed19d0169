/*
 * Formats each flow record as a title, a time and a signed voucher amount, with the sign fixed for
 * the whole adapter by flowType.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.UserFlowListBean

/** Recharge (flowType 1, vouchers added) or consumption (2, vouchers spent) records. */
class UserFlowListAdapter(private val flowType: Int) :
    BaseQuickAdapter<UserFlowListBean, BaseViewHolder>(R.layout.user_flow_item) {

    override fun convert(holder: BaseViewHolder, item: UserFlowListBean) {
        holder.setText(R.id.flow_title, item.title)
        holder.setText(R.id.flow_time, item.createTime)
        // The sign comes from flowType, not from the item: 1 gives "+" and any other value "-".
        // For example, coupons 30 with flowType 2 reads -30 followed by the flow_coupons string.
        holder.setText(R.id.flow_amount, (if (flowType == 1) "+" else "-") + item.coupons +
                context.getString(R.string.flow_coupons))
    }
}
