/*
 * Binds MineBookFriend entries to banner pages for the book-friend section. onCreateHolder
 * inflates one page layout sized to fill the banner, the holder looks up its four views once, and
 * onBindView fills them from each entry. The constructor passes null as the initial data, so the
 * adapter starts without entries.
 */
package com.zenvalor.read.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeButton;
import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.MineBookFriend;
import com.youth.banner.adapter.BannerAdapter;

/**
 * 我的书友子板块，在轮播组件的适配器
 */
public class BookFriendBannerAdapter extends BannerAdapter<MineBookFriend, BookFriendBannerAdapter.BannerViewHolder> {

    public BookFriendBannerAdapter() {
        super(null);
    }

    @Override
    public void onBindView(BookFriendBannerAdapter.BannerViewHolder holder, MineBookFriend mData, int position, int size) {
        // Any exception during binding is printed and swallowed, which can leave the page partly
        // filled instead of stopping the banner.
        try{
            holder.headImage.setHeadUrl(mData.getHead());
            // Growth level 5 or higher shows the crown. Both branches set the flag, so a reused
            // holder does not keep the previous entry's crown.
            if (mData.getGrowthLevel() >= 5){
                holder.headImage.setVisibleCrown(true);
            }else{
                holder.headImage.setVisibleCrown(false);
            }
            holder.headImage.setVisibleVip(false);
            // A null name shows empty text. A present group title gets a "# " prefix, so "Poetry"
            // displays as "# Poetry".
            holder.nameText.setText(mData.getUserName() == null ? "" : mData.getUserName());
            holder.titleText.setText(mData.getGroupTitle() == null ? "" : "# " + mData.getGroupTitle());
            // The button text depends on the entry's reward-gold flag and is set in both branches.
            if (mData.isRewardGoldFlag()){
                holder.actionButton.setText("赚金币");
            }else{
                holder.actionButton.setText("去看看");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public BookFriendBannerAdapter.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_book_friend_banner,parent,false);
        // MATCH_PARENT in both directions makes each page fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public HeadCircleImageView headImage;
        public TextView nameText;
        public TextView titleText;
        public ShapeButton actionButton;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.recommend_book_head);
            nameText = itemView.findViewById(R.id.recommend_book_name);
            titleText = itemView.findViewById(R.id.recommend_book_title);
            actionButton = itemView.findViewById(R.id.recommend_book_sbt);
        }
    }

}
