package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.bean.DryMBean

/** The allowance sheet's entries, one row each; an entry carries no field to bind. */
class DryRiceAllowanceAdapter :
    BaseQuickAdapter<DryMBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: DryMBean.ListBean) {
    }
}
