/*
 * Binds each push setting to a push_setting_item row: the setting's name becomes the SettingBar's
 * left text, and the switch state comes from status.
 */
package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.widget.layout.SettingBar
import com.zenvalor.base.widget.view.SwitchButton
import com.zenvalor.read.R
import com.zenvalor.read.bean.PushConfigData

/**
 * The push switches: one row a setting, its switch on while status is 1.
 */
class PushSettingAdapter : BaseQuickAdapter<PushConfigData, BaseViewHolder>(R.layout.push_setting_item) {

    override fun convert(holder: BaseViewHolder, item: PushConfigData) {
        holder.getView<SettingBar>(R.id.setting_title).setLeftText(item.name)
        // Only status 1 checks the switch. A status of 0 or any other value shows it off.
        holder.getView<SwitchButton>(R.id.sb_setting_switch).isChecked = item.status == 1
    }
}
