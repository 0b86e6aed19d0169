/*
 * Shows banner pages for a room carousel. onCreateHolder inflates one page layout stretched to
 * fill its parent, and the holder widens the image to the screen width. onBindView then loads each
 * BannerBean's imgUrl into that image. The base BannerAdapter drives these calls, creating holders
 * first and binding items to them by position.
 */
package com.tencent.liteav.trtcvoiceroom.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.info.BannerBean;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.tencent.liteav.trtcvoiceroom.R;
import com.youth.banner.adapter.BannerAdapter;

import util.ScreenUtils;

public class RoomBannerAdapter extends BannerAdapter<BannerBean, RoomBannerAdapter.BannerViewHolder> {

    public RoomBannerAdapter( ) {
        // Passes null as the initial data to the base adapter, so this constructor takes no items.
        super(null);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean bannerBean, int position, int size) {
        ImageLoader.getInstance().loadImage(holder.imgBanner, bannerBean.imgUrl);
        holder.imgBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trtcvoiceroom_banner_room, parent, false);
        // Replaces the inflated root's layout params so the page fills the parent in both
        // directions, whatever the layout file declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgBanner;


        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBanner = itemView.findViewById(R.id.ivBanner);
            ViewGroup.LayoutParams layoutParams = imgBanner.getLayoutParams();
            // Runs once per holder, at creation, and sets the image to the full screen width
            // rather than the parent's width.
            layoutParams.width = ScreenUtils.getScreenWidth(itemView.getContext());
            imgBanner.setLayoutParams(layoutParams);
        }
    }

}
