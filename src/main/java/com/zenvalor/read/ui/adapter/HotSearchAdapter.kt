package com.zenvalor.read.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.info.BookBean
import com.zenvalor.read.R
import com.zenvalor.read.bean.RecommendDetail
import imageloader.ImageLoader2

/**
 * A hot-search row: a rank list's entry (RecommendDetail, the start page's rank lists) or a hot
 * book (BookBean, the older search page), each with its cover and name.
 */
class HotSearchAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.hot_search_item) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val rank = getItemPosition(item) + 1
        holder.setText(R.id.hot_search_rank, rank.toString())
        when (item) {
            is RecommendDetail -> {
                holder.setText(R.id.hot_search_name, item.bussinessName)
                holder.setText(R.id.hot_search_tag, item.rankShow)
                ImageLoader2.with(context).load(item.cover).into(holder.getView(R.id.hot_search_cover))
            }
            is BookBean -> {
                holder.setText(R.id.hot_search_name, item.bookName)
                holder.setText(R.id.hot_search_tag, item.author)
                ImageLoader2.with(context).load(item.cover).into(holder.getView(R.id.hot_search_cover))
            }
        }
    }
}
