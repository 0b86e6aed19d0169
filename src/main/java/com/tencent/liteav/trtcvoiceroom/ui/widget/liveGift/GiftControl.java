/*
 * Adds one inflated banner per gift to the LinearLayout given to setGiftLayout and takes each
 * banner away again after SHOW_MS. Before adding, it removes the oldest children until there is
 * room under maxCount. setGiftLayout must come first, since loadGift drops gifts while no layout
 * is set.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget.liveGift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.trtcvoiceroom.R;

/**
 * Shows gift banners in a layout, newest at the bottom, at most the given number at once; each
 * stays for a few seconds. Only this one way of showing them is kept.
 */
public class GiftControl {

    private static final long SHOW_MS = 3000;
    private final Context context;
    private LinearLayout layout;
    private int maxCount = 1;

    public GiftControl(Context context) {
        this.context = context;
    }

    public GiftControl setGiftLayout(LinearLayout layout, int maxCount) {
        this.layout = layout;
        this.maxCount = maxCount;
        return this;
    }

    public GiftControl setHideMode(boolean hideMode) {
        return this;
    }

    public GiftControl setDisplayMode(int displayMode) {
        return this;
    }

    public void loadGift(GiftModel gift) {
        if (layout == null) {
            return;
        }
        // Removes from index 0, the oldest: with maxCount 2 and two banners shown, the first goes
        // before the third is added.
        while (layout.getChildCount() >= maxCount) {
            layout.removeViewAt(0);
        }
        // Inflated against the layout so it gets matching layout params, but it is not attached
        // until addView.
        View banner = LayoutInflater.from(context).inflate(R.layout.trtcvoiceroom_item_gift_banner, layout, false);
        ((TextView) banner.findViewById(R.id.tv_gift_sender)).setText(gift.sendUserName);
        ((TextView) banner.findViewById(R.id.tv_gift_name)).setText(gift.giftName + " x" + gift.giftCount);
        // The gift icon shows until the picture arrives; no separate error image is set.
        Glide.with(context).load(gift.giftPic).placeholder(R.drawable.trtcvoiceroom_gift_icon)
                .into((ImageView) banner.findViewById(R.id.iv_gift_pic));
        layout.addView(banner);
        // Each banner removes itself after three seconds; if the count limit already removed it,
        // removeView finds no such child and does nothing.
        banner.postDelayed(() -> layout.removeView(banner), SHOW_MS);
    }

    public void cleanAll() {
        if (layout != null) {
            // Removes every banner at once, including those still within their display time.
            layout.removeAllViews();
        }
    }
}
