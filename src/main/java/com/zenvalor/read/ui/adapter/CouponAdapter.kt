package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.CouponBean

/** A coupon row; a coupon not yet used has its use button, a used one shows when it was used. */
class CouponAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.coupon_item) {

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        holder.setText(R.id.coupon_name, item.name)
        holder.setText(R.id.coupon_desc, item.description)
        val used = item.useTime != null
        holder.setText(R.id.coupon_time, context.getString(
            if (used) R.string.coupon_used_at else R.string.coupon_valid_until,
            if (used) item.useTime else item.expireTime))
        holder.setGone(R.id.coupon_use_rtv, used)
    }
}
