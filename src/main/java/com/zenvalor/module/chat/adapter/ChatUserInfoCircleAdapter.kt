/*
 * Loads each followed circle's faceUrl into the face view through ImageLoader2, using the default
 * group drawable while loading and when loading fails.
 */
package com.zenvalor.module.chat.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.module.chat.R
import com.zenvalor.module.chat.bean.IFollowCircleBean
import imageloader.ImageLoader2

class ChatUserInfoCircleAdapter : BaseQuickAdapter<IFollowCircleBean, BaseViewHolder>(R.layout.chat_user_info_circle_item) {

    val backgroundColors= arrayOf("#E7EDFD","#D7F7FE","#FFF7DD","#E4FFE1","#FDE8DD")
     override fun convert(holder: BaseViewHolder, item: IFollowCircleBean) {
        // Because the placeholder and the error image use the same drawable, a failed load looks
        // the same as one still in progress.
        ImageLoader2.with(context).load(item.faceUrl).setShape(1)
            .placeholder(ContextCompat.getDrawable(context,R.drawable.trtcvoiceroom_default_group))
            .error(ContextCompat.getDrawable(context,R.drawable.trtcvoiceroom_default_group))
            .into(holder.getView(R.id.user_circle_face))
    }
}
