/*
 * Renders room cards: icon, live badge, name, a tinted header background, stacked member avatars,
 * a join count and an optional tag label. Every field comes from the GroupBean alone except the
 * header tint, which is drawn at random on each bind. A null item returns early and leaves the
 * recycled row showing its previous content.
 */
package com.zenvalor.module.chat.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.bean.GroupBean;
import com.zenvalor.module.chat.bean.GroupMemberBean;
import com.zenvalor.module.chat.widget.LayoutHeadViews;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import imageloader.ImageLoader2;

/**
 * 分组中的房间
 */
public class ChatGroupAdapter extends BaseQuickAdapter<GroupBean, BaseViewHolder> {

    public ChatGroupAdapter() {
        super(R.layout.chat_item_home_view);
    }

    /**
     * Header tint choices; nextInt(5) picks one of these five entries.
     */
    public String[] bgColors = {"#E7EDFD", "#D7F7FE", "#FFF7DD", "#E4FFE1", "#FDE8DD"};

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupBean item) {
        if (item == null) {
            return;
        }

        // 图标
        ImageLoader2.with(getContext())
                .load(item.faceUrl)
                .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.trtcvoiceroom_default_group))
                .error(ContextCompat.getDrawable(getContext(), R.drawable.trtcvoiceroom_default_group))
                .setShape(1)
                .into(holder.getView(R.id.ivGroupFace));
        // Only a liveStatus of 1 shows the live badge; any other value hides it.
        if (item.liveStatus == 1) {
            holder.setGone(R.id.ivLive, false);
            ImageLoader2.with(getContext())
                    .load(R.drawable.chat_icon_voice_live)
                    .into(holder.getView(R.id.ivLive));
        } else {
            holder.setGone(R.id.ivLive, true);
        }
        // 名字
        holder.setText(R.id.tvGroupName, item.name);
        // 设置背景颜色
        int randomColorIndex = new Random().nextInt(bgColors.length);
        // A new random index on every bind means a card's tint can change each time its row is
        // rebound, for example after scrolling.
        ImageView ivHeadBg = holder.getView(R.id.ivHeadBg);
        ivHeadBg.setImageTintList(ColorStateList.valueOf(Color.parseColor(bgColors[randomColorIndex])));

        // 头像框 - 叠加头像
        List<GroupMemberBean> members = item.members;
        if (members != null && members.size() > 0) {
            List<String> images = new ArrayList<>();
            // Null members are skipped, so the avatar list can be shorter than members.
            for (GroupMemberBean member : members) {
                if (member != null) {
                    images.add(member.headImg);
                }
            }
            LayoutHeadViews headViews = holder.getView(R.id.joinUserHeadView);
            headViews.setUrl(images);

            holder.setGone(R.id.joinUserHeadView, false);
        } else {
            holder.setGone(R.id.joinUserHeadView, true);
        }
        // 加入多少人
        if (members != null && members.size() > 0) {
            // The number shown is followCount, not members.size(); the members list only chooses
            // between this text and the invitation text.
            holder.setText(R.id.tvJoinMemberSize, item.followCount + "人加入");
        } else {
            holder.setText(R.id.tvJoinMemberSize, "期待你的加入");
        }
        //房间标签
        holder.setGone(R.id.tvGroupTypeName, TextUtils.isEmpty(item.tag));
        // The text is still set when the label is hidden; an empty or null tag keeps it gone.
        holder.setText(R.id.tvGroupTypeName, item.tag);
    }
}
