package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.bean.DryMBean

/** The allowance sheet's entries, one row each, showing the entry's name. */
class DryRiceAllowanceAdapter :
    BaseQuickAdapter<DryMBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: DryMBean.ListBean) {
        holder.setText(android.R.id.text1, item.name)
    }
}
