/*
 * Shows banner pages built from BookBannerBean items. onCreateHolder inflates the same page layout
 * as the room banner and stretches its root to fill the parent. onBindView loads each item's cover
 * URL into the page image. Unlike the room banner holder, this holder keeps the image width given
 * by the layout.
 */
package com.tencent.liteav.trtcvoiceroom.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.lib.imgloader.ImageLoader;
import com.tencent.liteav.trtcvoiceroom.R;
import com.tencent.liteav.trtcvoiceroom.ui.bean.BookBannerBean;
import com.youth.banner.adapter.BannerAdapter;

public class RoomBookBannerAdapter extends BannerAdapter<BookBannerBean, RoomBookBannerAdapter.BannerViewHolder> {

    public RoomBookBannerAdapter( ) {
        // Passes null as the initial data to the base adapter, so this constructor takes no items.
        super(null);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BookBannerBean bannerBean, int position, int size) {
        ImageLoader.getInstance().loadImage(holder.imgBanner, bannerBean.getCover());
        // Visibility is reset to visible on every bind, including for reused holders.
        holder.imgBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trtcvoiceroom_banner_room, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBanner;


        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.ivBanner);
        }
    }

}
