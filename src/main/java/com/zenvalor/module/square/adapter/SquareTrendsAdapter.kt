/*
 * Binds each square post into a row. A post without user info shows an empty name, and an empty
 * title hides its view. The counts are joined into one line, so 3 replies and 10 likes read "3回复 ·
 * 10赞".
 */
package com.zenvalor.module.square.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.square.R
import com.zenvalor.module.square.bean.SquareTrendsBean

/**
 * 广场帖子适配器: author, title, text and the reply and like counts of each post.
 */
class SquareTrendsAdapter :
    BaseQuickAdapter<SquareTrendsBean, BaseViewHolder>(R.layout.square_trends_item) {
    override fun convert(holder: BaseViewHolder, item: SquareTrendsBean) {
        holder.setText(R.id.tvUserName, item.userInfo?.nickName ?: "")
        holder.setText(R.id.tvTitle, item.title)
        holder.setGone(R.id.tvTitle, item.title.isEmpty())
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvCount, "${item.replyCount}回复 · ${item.thumbsUp}赞")
    }
}
