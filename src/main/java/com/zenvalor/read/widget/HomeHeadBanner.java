/*
 * A home channel's head banner, built in code: a banner 140dp high in a full-width frame, hidden
 * until entries are given. setBannerData shows it and starts looping, and hideBanner stops and
 * hides it. startLoop and stopLoop pause and resume the loop. The channel's page label is kept for
 * the book-open referer.
 */
package com.zenvalor.read.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBannerBean;
import com.youth.banner.Banner;
import com.zenvalor.read.ui.adapter.BookCaseBannerAdapter;

import java.util.List;

import util.ReaderNavigator;

/**
 * The banner at the head of a home channel's recommend list. A banner of type 1 opens the book
 * whose id is its content (with the channel's page label as referer), type 2 the web page at its
 * content.
 */
public class HomeHeadBanner extends FrameLayout {

    private final Banner<ChancesBannerBean, BookCaseBannerAdapter> banner;
    private final BookCaseBannerAdapter adapter = new BookCaseBannerAdapter();
    /**
     * Passed as the referer when a book opens from this banner.
     */
    private final String pageLabel;

    public HomeHeadBanner(Context context, String pageLabel, int channelType) {
        super(context);
        this.pageLabel = pageLabel;
        // Full width, with height from the banner, so it can be added as a list header without its
        // own parameters.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 140dp in pixels; on a screen with density 3 that is 420px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140,
                getResources().getDisplayMetrics());
        banner = new Banner<>(context);
        banner.setAdapter(adapter);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Only the entry goes to onBannerClick; its position is not used.
        adapter.setOnBannerListener((data, position) -> onBannerClick(data));
        // Hidden until setBannerData is called.
        setVisibility(View.GONE);
    }

    private void onBannerClick(ChancesBannerBean data) {
        // Entries with empty content are ignored, whatever their type.
        if (data == null || TextUtils.isEmpty(data.content)) {
            return;
        }
        // The content is handed over as the book id without further checks.
        if (data.bannerType == 1) {
            ReaderNavigator.openBook(getContext(), data.content, pageLabel, "banner");
        } else if (data.bannerType == 2) {
            // Types other than 1 and 2 do nothing.
            ARouter.getInstance().build("/model_web_comment/common_web")
                    .withString("url", data.content).navigation(getContext());
        }
    }

    /**
     * Shows the view before setting data and starting, whatever the list holds.
     */
    public void setBannerData(List<ChancesBannerBean> list) {
        setVisibility(View.VISIBLE);
        banner.setDatas(list);
        banner.start();
    }

    /**
     * Stops looping before hiding, so a hidden banner doesn't keep turning.
     */
    public void hideBanner() {
        banner.stop();
        setVisibility(View.GONE);
    }

    /**
     * Only a visible banner restarts, so a banner hidden by hideBanner stays stopped.
     */
    public void startLoop() {
        if (getVisibility() == View.VISIBLE) {
            banner.start();
        }
    }

    public void stopLoop() {
        banner.stop();
    }
}
