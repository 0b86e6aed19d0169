/*
 * The book shelf's header banner. The constructor inflates the layout, binds the banner to its
 * adapter and a circle indicator, hides the view and starts the first fetch. refreshData shows the
 * view only when the server returns at least one entry. A tap is routed by the entry's bannerType,
 * with its content as a book id, URL or topic id.
 */
package com.zenvalor.read.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBannerBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.ui.adapter.BookCaseBannerAdapter;

import java.util.List;

import callback.HttpCallback;
import util.ReaderNavigator;
import util.StringUtils;

/**
 * The book shelf's header: a banner of the shelf's banner entries, hidden while there are none.
 * A tap opens the book (type 1), the web page (2) or the topic (3) the entry names.
 */
public class CustomBookCaseHeadView extends FrameLayout {

    /** The banner position the server keeps the shelf's entries under. */
    public static final String POSITION_BOOK_CASE = "1";

    /**
     * The banner found in the inflated layout; the adapter below is the one it draws from.
     */
    private final Banner<ChancesBannerBean, BookCaseBannerAdapter> banner;
    private final BookCaseBannerAdapter adapter = new BookCaseBannerAdapter();

    public CustomBookCaseHeadView(Context context) {
        this(context, null);
    }

    /**
     * The cast from findViewById to the generic Banner type can't be checked, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    public CustomBookCaseHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views directly, so findViewById
        // below can find the banner.
        LayoutInflater.from(context).inflate(R.layout.custom_bookcase_head_view, this);
        banner = findViewById(R.id.bookCaseBanner);
        banner.setAdapter(adapter).setIndicator(new CircleIndicator(context));
        adapter.setOnBannerListener(this::onBannerClick);
        // The header stays hidden until a fetch returns entries, so an empty shelf shows no blank
        // banner space.
        setVisibility(GONE);
        // Each new instance fetches once; later fetches happen only when refreshData is called
        // again.
        refreshData();
    }

    public void refreshData() {
        // The request is bound to the application-wide lifecycle object rather than to a screen.
        HttpApi.with(ApplicationLifecycle.getInstance())
                .api("book/banner/queryBookBannerList")
                .param("positionType", POSITION_BOOK_CASE)
                .request(new HttpCallback<HttpData<List<ChancesBannerBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<ChancesBannerBean>> data) {
                        // A null answer, a non-zero code, or a null or empty list all hide the
                        // header.
                        if (data != null && data.getCode() == 0 && data.getData() != null && !data.getData().isEmpty()) {
                            adapter.setDatas(data.getData());
                            setVisibility(VISIBLE);
                        } else {
                            setVisibility(GONE);
                        }
                    }

                    // A failed request changes nothing, so the header keeps its last visibility
                    // and entries.
                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }

    /**
     * Null entries are ignored.
     */
    private void onBannerClick(ChancesBannerBean data, int position) {
        if (data == null) {
            return;
        }
        if (data.bannerType == 1) {
            // A book entry whose content is not numeric does nothing. Otherwise the book opens
            // with a fixed page label and "banner" as source.
            if (StringUtils.isNumeric(data.content)) {
                ReaderNavigator.openBook(getContext(), data.content, "书架页", "banner");
            }
        } else if (data.bannerType == 2) {
            // The content is passed as the web page's "url" extra.
            ARouter.getInstance().build("/model_web_comment/common_web").withString("url", data.content).navigation(getContext());
        } else if (data.bannerType == 3) {
            // The content is passed as the topic page's "ID" extra. Other banner types do nothing.
            ARouter.getInstance().build("/home/page_special").withString("ID", data.content).navigation(getContext());
        }
    }
}
