package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.VoOpenVipRecord

/** A membership record: its name, when it was opened and until when it runs. */
class OpenVipRecordAdapter : BaseQuickAdapter<VoOpenVipRecord, BaseViewHolder>(R.layout.open_vip_record_item) {

    override fun convert(holder: BaseViewHolder, item: VoOpenVipRecord) {
        holder.setText(R.id.vip_record_name, item.memberName)
        holder.setText(R.id.vip_record_time, item.createTime)
        holder.setText(R.id.vip_record_validity, context.getString(R.string.coupon_valid_until, item.validityTime))
    }
}
