/*
 * Binds group members into list rows with avatar, name, an owner badge and a more-menu icon, and
 * supports paged loading through the load-more module. The owner ID passed to setOwnerId decides
 * which row shows the badge. It also decides whether the signed-in user sees the menu on other
 * members' rows.
 */
package com.zenvalor.module.chat.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.bean.GroupMemberBean;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import app.user.UserSession;

import imageloader.ImageLoader2;

public class ChatDetailsGroupMemberAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set only by setOwnerId; true when the signed-in user's ID equals the owner ID.
     */
    public boolean currentUserIsOwner;
    /**
     * Stays 0 until setOwnerId is called, so before then only a member whose userId is 0 gets the
     * owner badge.
     */
    public long ownerId;

    public ChatDetailsGroupMemberAdapter() {
        super(R.layout.chat_item_group_member);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupMemberBean member) {
        if (member == null) {
            return;
        }

        ImageLoader2.with(getContext())
                .load(member.headImg)
                .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.person_icon))
                .error(ContextCompat.getDrawable(getContext(), R.drawable.person_icon))
                .into(holder.getView(R.id.iv_user_head));
        //成员名字
        holder.setText(R.id.tvUserName, member.nickName);
        //是否显示房间标签
        holder.setGone(R.id.tvRoomOwner, ownerId != member.userId);
        //判断是不是自己或者其他成员
        if (member.userId == UserSession.getInstance().getUserInfoId()) {
            // The signed-in user's own row never shows the menu, even when that user is the owner.
            holder.setGone(R.id.ivMoreMenu, true);
        } else {
            // Other members' menus are visible only to the owner; for everyone else they stay
            // hidden.
            if (currentUserIsOwner){
                holder.setGone(R.id.ivMoreMenu, false);
            }else {
                holder.setGone(R.id.ivMoreMenu, true);
            }
        }

    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }


    public void setOwnerId(long id) {
        this.ownerId = id;
        this.currentUserIsOwner = id == UserSession.getInstance().getUserInfoId();
        // Rebinds every row, because both badge and menu visibility depend on the owner values
        // just set.
        notifyDataSetChanged();
    }
}
