/*
 * Binds a user's comment entries into user_comments_item rows and hides the parts an entry lacks:
 * the chapter line when there is no chapter title, and the book block when there is no book.
 */
package com.zenvalor.read.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.InteractionCommentBean;

/** A user's comments: author, text, time, likes, and the book it is about. */
public class UserCommentsAdapter extends BaseQuickAdapter<InteractionCommentBean.InteractionVOSDTO, BaseViewHolder> {

    public UserCommentsAdapter() {
        super(R.layout.user_comments_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InteractionCommentBean.InteractionVOSDTO item) {
        ImageLoader.getInstance().loadAvatar(holder.getView(R.id.userHead), item.getHardUrl());
        holder.setText(R.id.name, item.getNickName());
        holder.setText(R.id.commentContent, item.getTopicOrCommentsContent());
        holder.setText(R.id.time, item.getPublishTime());
        holder.setText(R.id.tvLike, String.valueOf(item.getGiveALikeCount()));
        // The selected state is set for isThumbUp 1 and cleared for every other value, so a
        // recycled row does not keep an earlier like.
        holder.getView(R.id.tvLike).setSelected(item.getIsThumbUp() == 1);
        // Topic groups share to the square; reviews share themselves.
        holder.setGone(R.id.tvShare, item.getTopicType() == 1);
        // The two share views exclude each other: topicType 1 shows only tvShareTopicGroup, and
        // any other type shows only tvShare.
        holder.setGone(R.id.tvShareTopicGroup, item.getTopicType() != 1);
        holder.setGone(R.id.chapterInfo, item.getChapterTitle() == null);
        holder.setText(R.id.chapterInfo, item.getChapterTitle());
        InteractionCommentBean.InteractionVOSDTO.BookSlimVoDTO book = item.getBookSlimVo();
        holder.setGone(R.id.rlBookInfo, book == null);
        // Without a book the name is set to an empty string, which clears text a recycled row
        // could still hold.
        holder.setText(R.id.tvBookName, book == null ? "" : book.getBookName());
    }
}
