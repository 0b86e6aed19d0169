package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.read.R
import com.zenvalor.read.bean.RewardBean

/**
 * The rewards of the level on show; a claimed reward (status 2) can't be claimed again.
 */
class LevelCenterWelfareAdapter : BaseQuickAdapter<RewardBean, BaseViewHolder>(R.layout.level_center_welfare_item) {

    override fun convert(holder: BaseViewHolder, item: RewardBean) {
        holder.setText(R.id.reward_name, item.name)
        val claimed = item.status == 2
        holder.setText(R.id.get_bt, if (claimed) R.string.level_reward_claimed else R.string.level_reward_claim)
        holder.getView<android.view.View>(R.id.get_bt).isEnabled = !claimed
    }
}
