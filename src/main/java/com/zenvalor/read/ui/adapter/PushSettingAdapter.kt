package com.zenvalor.read.ui.adapter

import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.PushConfigData

/**
 * The push switches: one row a setting, its switch on while status is 1.
 */
class PushSettingAdapter : BaseQuickAdapter<PushConfigData, BaseViewHolder>(R.layout.push_setting_item) {

    override fun convert(holder: BaseViewHolder, item: PushConfigData) {
        holder.setText(R.id.tv_setting_name, item.name)
        holder.getView<CompoundButton>(R.id.sb_setting_switch).isChecked = item.status == 1
    }
}
