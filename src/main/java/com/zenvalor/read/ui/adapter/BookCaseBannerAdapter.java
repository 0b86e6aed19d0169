/*
 * Binds banner pages for the banner library. Each page is a full-size view holding one image,
 * filled from the entry's image URL, with the tabs placeholder drawable passed to the image
 * loader.
 */
package com.zenvalor.read.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBannerBean;
import com.zenvalor.lib.imgloader.ImageLoader;
import com.zenvalor.read.R;
import com.youth.banner.adapter.BannerAdapter;

/**
 * Banner pages that show a banner entry's image (book shelf header, profile page, forum).
 */
public class BookCaseBannerAdapter extends BannerAdapter<ChancesBannerBean, BookCaseBannerAdapter.BannerViewHolder> {

    public BookCaseBannerAdapter() {
        // Starts with no entries; the banner's data is supplied later.
        super(null);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcase_banner, parent, false);
        // Makes each page fill the banner whatever the inflated layout says, since the banner's
        // pager requires full-size pages.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, ChancesBannerBean data, int position, int size) {
        // Only the image is bound; the entry's other fields are not shown on the page.
        ImageLoader.getInstance().loadImage(holder.imageView, data.imgUrl, R.drawable.tabs_placeholder);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder looks up the image view once, so binding does not search the layout
            // again.
            imageView = itemView.findViewById(R.id.iv_banner);
        }
    }
}
