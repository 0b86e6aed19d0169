/*
 * Binds feed posts with the author header, text, an optional image grid, the time, and the like
 * and comment counts. It also implements LoadMoreModule so the adapter library creates a paging
 * module through addLoadMoreModule.
 */
package com.zenvalor.module.chat.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.DynamicBean
import com.zenvalor.module.chat.widget.HeadInfoView
import com.chad.library.adapter.base.module.BaseLoadMoreModule as AdapterLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreModuleProvider

class ChatDynamicAdapter: BaseQuickAdapter<DynamicBean, BaseViewHolder>(R.layout.chat_dynamic_item),
    LoadMoreModuleProvider {

    override fun convert(holder: BaseViewHolder, item: DynamicBean) {
        holder.getView<HeadInfoView>(R.id.v_head).setHeadInfo(item.userInfo)
        holder.setText(R.id.v_emoji_text,item.content)
        // The bottom spacer shows only on the last row. With 5 items, index 4 equals size - 1 and
        // is shown, while indices 0 to 3 are hidden. The position comes from a lookup of the item
        // in data, not from the holder.
        holder.setGone(R.id.emptyViewBottom, getItemPosition(item) != data.size -1)
        val rvImage = holder.getView<RecyclerView>(R.id.rv_image)
        // A null or empty image list hides the grid completely.
        if(item.imageUrls == null || item.imageUrls!!.isEmpty()){
            rvImage.visibility = View.GONE
        }else{
            rvImage.visibility = View.VISIBLE
            // Each bind sets a new three-column grid and a new image adapter, so a recycled row
            // never keeps images from a previous post.
            val imageAdapter = ChatMultiImageAdapter()
            rvImage.layoutManager = GridLayoutManager(rvImage.context,3)
            rvImage.adapter = imageAdapter
            imageAdapter.setList(item.imageUrls)
        }
        holder.setText(R.id.tv_time,item.createTime)
        val btnLike = holder.getView<TextView>(R.id.btn_like)
        val btnComment = holder.getView<TextView>(R.id.btn_comment)
        // Only isStar == 1 marks the like button as selected; any other value leaves it
        // unselected.
        btnLike.isSelected = item.isStar == 1
        // A count of zero or less shows the generic praise or reply label instead of a number.
        btnLike.text = if (item.starNum > 0) item.starNum.toString() else context.getString(R.string.common_praise)
        btnComment.text = if (item.commentNum > 0) item.commentNum.toString() else context.getString(R.string.common_reply)
    }
    /**
     * Gives the library a BaseLoadMoreModule that wraps this adapter to drive load-more paging.
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): AdapterLoadMoreModule {
        return AdapterLoadMoreModule(baseQuickAdapter)
    }
}
