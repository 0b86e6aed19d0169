/*
 * Binds contributor avatars, placing rank badge images on the first three rows and hiding the
 * badge on every later row.
 */
package com.zenvalor.module.chat.adapter

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.ContributionBean
import imageloader.ImageLoader2

class ChatContributionAdapter: BaseQuickAdapter<ContributionBean, BaseViewHolder>(R.layout.chat_contribution_item) {

    override fun convert(holder: BaseViewHolder, item: ContributionBean) {
        // person_icon is used both while loading and when the load fails, so the avatar never
        // stays empty.
        ImageLoader2.with(context).load(item.rewarderHeadImg)
            .placeholder(ContextCompat.getDrawable(context,R.drawable.person_icon))
            .error(ContextCompat.getDrawable(context,R.drawable.person_icon))
            .into(holder.getView(R.id.contribution_img))
        val headImg = holder.getView<ImageView>(R.id.contribution_head_img)
        // The badge is chosen by layout position, not by any field of the item: positions 0, 1 and
        // 2 get badges 1, 2 and 3.
        when(holder.layoutPosition){
            0->{
                headImg.visibility = View.VISIBLE
                headImg.setImageResource(R.drawable.contribution_head1)
            }
            1->{
                headImg.visibility = View.VISIBLE
                headImg.setImageResource(R.drawable.contribution_head2)
            }
            2->{
                headImg.visibility = View.VISIBLE
                headImg.setImageResource(R.drawable.contribution_head3)
            }
            else->{
                // GONE must be set explicitly because a recycled holder may still show a badge
                // from an earlier top-three row.
                headImg.visibility = View.GONE
            }
        }
    }
}
