/*
 * Binds a user's dynamics into my_trends_item rows. The like and comment counts show as plain
 * numbers, zero included, and the like button is selected only when isStar is 1.
 */
package com.zenvalor.read.ui.forum.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.chat.bean.DynamicBean
import com.zenvalor.read.R

/** A user's dynamics: text, time, likes and comments. */
class MyTrendsAdapter : BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.my_trends_item) {
    override fun convert(holder: BaseViewHolder, item: DynamicBean) {
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.time, item.createTime)
        holder.setText(R.id.btn_like, item.starNum.toString())
        holder.setText(R.id.btn_comment, item.commentNum.toString())
        holder.getView<android.widget.TextView>(R.id.btn_like).isSelected = item.isStar == 1
    }
}
