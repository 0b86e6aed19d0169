/*
 * Binds each SquareDetailsBean to a square_head_child_item row: BaseQuickAdapter inflates the
 * layout and calls convert for each position, which fills the title and a discussion caption.
 */
package com.zenvalor.module.square.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.square.R
import com.zenvalor.module.square.bean.SquareDetailsBean

/**
 * 广场子item适配器
 */
class SquareItemHeadAdapter(private var mContext: Context) :
    BaseQuickAdapter<SquareDetailsBean, BaseViewHolder>(R.layout.square_head_child_item) {
    override fun convert(holder: BaseViewHolder, item: SquareDetailsBean) {
        holder.setText(R.id.tvContent, item.title)
        // The count is inserted as is, so a sayNum of 12 shows as 12书友正在讨论.
        holder.setText(R.id.tvSayNum, "${item.sayNum}书友正在讨论")
    }

}
