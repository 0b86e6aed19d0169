/*
 * Binds each DataBean of the forum list to one forum_item row: avatar, title, post time, comment
 * and heat counts, and a UserInfoView that shows name, level, VIP state and medal background.
 */
package com.zenvalor.read.ui.forum.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvalor.base.widget.UserInfoView
import com.zenvalor.lib.imgloader.ImageLoader
import com.zenvalor.read.R
import com.zenvalor.read.ui.forum.bean.DataBean

class ForumAdapter : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.forum_item) {
    override fun convert(viewHolder: BaseViewHolder, item: DataBean) {
        ImageLoader.getInstance().loadAvatar(viewHolder.getView(R.id.userHead), item.head)
        // Header effects show only above level 4, so level 5 shows them and level 4 hides them.
        // Both branches are set because rows are recycled, and setVisible(false) leaves the view
        // invisible but still taking space.
        if (item.level > 4) {
            viewHolder.setVisible(R.id.headerEffects, true)
        } else {
            viewHolder.setVisible(R.id.headerEffects, false)
        }
        viewHolder.setText(R.id.tvComment, item.title)
        viewHolder.setText(R.id.time, item.pushTime)
        // A negative comment count is shown as "0".
        viewHolder.setText(
            R.id.tvCommentNum,
            if (item.commentCount < 0) "0" else item.commentCount.toString()
        )
        viewHolder.setText(R.id.tvHotNum, item.heat.toString())
        viewHolder.getView<UserInfoView>(R.id.rlInfo).setUserName(item.userName)
        viewHolder.getView<UserInfoView>(R.id.rlInfo).setUserId(item.userId)
        viewHolder.getView<UserInfoView>(R.id.rlInfo)
            .setLevelInfo(item.growthLevel, item.userId, item.isVip == 1)
        viewHolder.getView<UserInfoView>(R.id.rlInfo).setVisibleUserLevel(false)
        viewHolder.getView<UserInfoView>(R.id.rlInfo).setVisibleFloor(true)
        viewHolder.getView<UserInfoView>(R.id.rlInfo).setConversionBg(item.medalUrl)
    }
}
