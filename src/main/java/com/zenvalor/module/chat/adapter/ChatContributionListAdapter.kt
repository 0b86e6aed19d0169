/*
 * Binds contributor rows with an avatar, a nickname, the coin total display string and a rank
 * number computed from the row's position.
 */
package com.zenvalor.module.chat.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.ContributionBean
import imageloader.ImageLoader2

class ChatContributionListAdapter: BaseQuickAdapter<ContributionBean, BaseViewHolder>(R.layout.chat_contribution_list_item) {

    override fun convert(holder: BaseViewHolder, item: ContributionBean) {
        ImageLoader2.with(context).load(item.rewarderHeadImg)
            .placeholder(ContextCompat.getDrawable(context,R.drawable.person_icon))
            .error(ContextCompat.getDrawable(context,R.drawable.person_icon))
            .into(holder.getView(R.id.contribution_img))
        holder.setText(R.id.contribution_name,item.rewarderNickName)
        holder.setText(R.id.contribution_value,item.giftCoinSumShow)
        // Numbering starts at 4, so ranks 1 to 3 never appear in this list. For example, position
        // 0 shows "4" and position 2 shows "6".
        holder.setText(R.id.contribution_no,(holder.layoutPosition +4).toString())
    }
}
