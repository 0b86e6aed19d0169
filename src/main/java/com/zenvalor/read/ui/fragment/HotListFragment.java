/*
 * Runs one home-page channel: a recommendation list with a banner header, and below it a paged
 * "猜你喜欢" book list. initView wires the views, adapters and two exposure helpers, and initData then
 * requests the recommendation list and the banner. When the recommendation request ends, its onEnd
 * decides whether guess-like paging starts at page 1 or load-more is switched off. The shared page
 * counter separates a refresh (0) from guess-like pages (1 and up). Scrolls of the outer
 * NestedScrollView drive the exposure helpers, which report to expItemManager and EventTracker.
 */
package com.zenvalor.read.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.decoration.SpaceItemDecoration;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.HomeBaseFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.tencent.liteav.trtcvoiceroom.ui.bean.ChancesBannerBean;
import com.zenvalor.read.bean.HomePageBean;
import com.zenvalor.read.bean.VoHomeRecommendBean;
import com.zenvalor.read.manager.ExpItemMangerKT;
import com.zenvalor.read.ui.adapter.HomeGussLikeMultipleAdapter;
import com.zenvalor.read.ui.adapter.HomeRcMultipleAdapter;
import com.zenvalor.read.widget.HomeHeadBanner;
import com.wp.exposure.RecyclerViewExposureHelper;
import com.wp.exposure.view.ExposureLinearLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import page.StatusHost;

import app.user.UserSession;

import app.ui.status.StatusView;

import util.ReaderNavigator;
import util.RefreshHelper;

import app.ui.adapter.HomeRankProvider;

import tracker.EventTracker;

import logging.AdLogger;

import app.message.ActionCallback;

import event.MessageEvent;

/**
 * 热门列表
 *
 */
public class HotListFragment
        extends HomeBaseFragment<AppActivity>
        implements
        StatusView,
        ActionCallback,
        StatusHost {

    /**
     * Holds guess-like books: replaced when page 1 arrives, appended for later pages, and cleared
     * whenever the recommendation list is reloaded at page 0.
     */
    public HomeGussLikeMultipleAdapter guessLikeAdapter;
    public HomeHeadBanner headBanner;//头部
    public HomeRcMultipleAdapter recommendAdapter;//推荐
    /**
     * Read from the "labelInfo" argument in initView; loadGuessLike, loadRecommendList and
     * loadBanner read its fields directly, so initView must run before any of them.
     */
    public HomePageBean pageInfo;//页面信息
    public List<ChancesBannerBean> bannerList = new ArrayList<>();
    /**
     * Set by a type-23 event while mLoading is true, consumed by the next non-first resume, and
     * cleared at the start of every recommendation load.
     */
    public boolean needRefresh;
    /**
     * "首页" followed by the channel name, e.g. name "推荐" gives "首页推荐"; it is passed to the banner,
     * the adapter, the exposure manager and every tracked event, and stays null if pageInfo is
     * null.
     */
    public String pageLabel;
    public StatusLayout statusLayout;

    public SmartRefreshLayout refreshLayout;
    public NestedScrollView scrollView;
    public RecyclerView likeBookList;//喜书列表
    public RecyclerView guessLikeList;
    public ExposureLinearLayout exposureLayout;
    public TextView titleView;
    public ExpItemMangerKT expItemManager;
    /**
     * Both helpers get their scroll notifications from onScrollChanged and are created only in
     * initView, so scroll and refresh callbacks assume initView has run.
     */
    public RecyclerViewExposureHelper<VoHomeRecommendBean> likeExposureHelper;
    public RecyclerViewExposureHelper<BookBean> guessExposureHelper;
    /**
     * 0 means the first screen or a refresh; guess-like requests use 1 for the first page and
     * load-more adds one per page.
     */
    public int page = 0;

    /**
     * Stores the bean under "labelInfo", the same key initView reads back with getSerializable.
     */
    public static HotListFragment newInstance(HomePageBean homePageBean) {
        Bundle args = new Bundle();
        args.putSerializable("labelInfo", homePageBean);
        HotListFragment fragment = new HotListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared entry for manual refresh, status retry and deferred resume refresh: it scrolls to the
     * top, resets paging, then autoRefresh leads the refresh layout into onRefresh.
     */
    @Override
    public void onAction() {
        scrollView.scrollTo(0, 0);
        page = 0;
        refreshLayout.autoRefresh();
    }

    /**
     * Advances the page before the request, so the guess-like call asks for the next page, e.g. 1
     * becomes 2.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        page++;
        loadGuessLike();
    }

    /**
     * Calls SssS2s on the list exposure helper and on the type-8 provider's helper, then resets
     * page to 0 so the recommendation callback replaces the list instead of keeping it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        likeExposureHelper.SssS2s();

        // The provider registered for item type 8 is cast to HomeRankProvider; its exposure helper
        // can be null, hence the check before use.
        HomeRankProvider provider = (HomeRankProvider) recommendAdapter.getItemProvider(8);
        if (provider.getExposureHelper() != null) {
            provider.getExposureHelper().SssS2s();
        }
        page = 0;
        loadRecommendList();
        // The banner reload is posted 500 ms later on a Handler bound to the calling thread's
        // looper, so it runs after the recommendation request has been sent.
        new Handler().postDelayed(this::reloadBanner, 500);
    }

    @Override
    public void onStatusRetry() {
        onAction();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Runs both first-screen requests; it is also the retry action from the empty and error status
     * views.
     */
    @Override
    public void initData() {
        loadRecommendList();
        loadBanner();
    }

    /**
     * The order matters: the status layout must exist before showLoading, and pageInfo and
     * pageLabel must be set before the exposure manager, banner and adapter take pageLabel.
     */
    @Override
    public void initView() {
        statusLayout = findViewById(R.id.homeStatusLayout);
        statusLayout.setBgColor(R.color.color_F7F7F7);
        showLoading();
        pageInfo = (HomePageBean) getSerializable("labelInfo");
        updatePageLabel();
        expItemManager = new ExpItemMangerKT(getAttachActivity(), pageLabel);
        refreshLayout = findViewById(R.id.refreshLayout);
        likeBookList = findViewById(R.id.rv_likebooklist);
        guessLikeList = findViewById(R.id.gussLikeRv);//猜你喜欢列表
        exposureLayout = findViewById(R.id.exposureLayout);
        titleView = findViewById(R.id.tvHomeRcTitle);
        scrollView = findViewById(R.id.scrollView);

        titleView.setText("猜你喜欢");

        headBanner = new HomeHeadBanner(getAttachActivity(), pageLabel, pageInfo.channelType);

        recommendAdapter = new HomeRcMultipleAdapter(pageLabel, this);
        recommendAdapter.setExpItemManager(expItemManager);
        recommendAdapter.setPageName(pageInfo.name);
        // The banner is a header view, so it occupies adapter position 0 and shifts every data row
        // by one, which onModuleExposure relies on.
        recommendAdapter.addHeaderView(headBanner);

        likeBookList.setAdapter(recommendAdapter);

        SpaceItemDecoration decoration = new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12),
                0, getResources().getDimensionPixelSize(R.dimen.dp_12), 0);
        guessLikeList.addItemDecoration(decoration);

        guessLikeAdapter = new HomeGussLikeMultipleAdapter();
        guessLikeList.setAdapter(guessLikeAdapter);

        // Each helper calls back with the item, its adapter position and whether it became
        // visible; the lambdas only forward to the private handlers below.
        likeExposureHelper = new RecyclerViewExposureHelper<>(likeBookList, 50, this, null,
                (bookBean, position, isExposure) -> {
                    onModuleExposure(bookBean, position, isExposure);
                });

        guessExposureHelper = new RecyclerViewExposureHelper<>(guessLikeList, 50,
                this, null, (bookBean, position, isExposure) -> {
            onGuessExposure(bookBean, position, isExposure);
        });

        // One listener serves both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        refreshLayout.setOnRefreshLoadMoreListener(this);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (view, i, i1, i2, i3) -> onScrollChanged(view, i, i1, i2, i3));

        guessLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            onGuessItemClick(adapter, view, position);
        });
    }

    /**
     * Opens the tapped book by its string id, tagging the source with the page label and "猜你喜欢".
     */
    private void onGuessItemClick(BaseQuickAdapter adapter, View view, int position) {
        BookBean data = guessLikeAdapter.getItem(position);
        ReaderNavigator.openBook(getAttachActivity(), data.getBookIdString(), pageLabel, "猜你喜欢");
    }

    /**
     * Only type-23 events received while mLoading is true mark the page; the reload itself waits
     * for the next resume instead of running here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 23
                && mLoading) {
            needRefresh = true;
        }
    }

    /**
     * A non-first resume with a pending refresh on a channelType 0 page reloads via onAction and
     * skips the base handling; every other resume goes to the base class.
     */
    @Override
    public void onFragmentResume(boolean first) {
        if (!first && needRefresh && pageInfo.channelType == 0) {
            needRefresh = false;
            onAction();
        } else {
            super.onFragmentResume(first);
        }
    }

    /**
     * Stops the banner's auto-scroll while the fragment is paused; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (headBanner != null) {
            headBanner.stopLoop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headBanner != null) {
            headBanner.startLoop();
        }
    }

    /**
     * Falls back to the class name before pageInfo exists, otherwise gives the same label as
     * pageLabel.
     */
    @Override
    public String pageName() {
        if (pageInfo == null) {
            return getClass().getName();
        }
        return buildPageLabel();
    }

    /**
     * Leaves pageLabel unchanged when pageInfo is null instead of setting it to "首页".
     */
    public void updatePageLabel() {
        if (pageInfo == null) {
            return;
        }
        pageLabel = buildPageLabel();
    }

    public String buildPageLabel() {
        if (pageInfo != null) {
            return "首页" + pageInfo.name;
        }
        return "首页";
    }

    /**
     * Requests 10 books for the current page using the channel's own channelType and the user id.
     */
    public final void loadGuessLike() {
        HttpApi.with(this)
                .api("book/manage/guessLike")
                .param("channelType", pageInfo.channelType)
                .param("pageChannelType", pageInfo.pageChannelType)
                .param("page", page)
                .param("userId", UserSession.getInstance().getUserId())
                .param("limit", 10)
                .request(new HttpCallback<HttpData<List<BookBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookBean>> data) {
                        if (data != null && data.getCode() == 0) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                // Page 1 reveals the guess-like section, logs one module exposure
                                // for it and replaces the list; later pages are appended. An empty
                                // or null page leaves the list untouched.
                                if (page == 1) {
                                    exposureLayout.setVisibility(View.VISIBLE);
                                    EventTracker.onEvent(getActivity(), "pg_module_exp",
                                            EventTracker.params()
                                                    .put("page_name", pageLabel)
                                                    .put("module_type", "猜你喜欢")
                                                    .build());
                                    guessLikeAdapter.setList(data.getData());
                                } else {
                                    guessLikeAdapter.addData(data.getData());
                                }
                            }
                        }
                        // Load-more stays on only while a page returns at least one book, so the
                        // first empty page or null response ends paging.
                        refreshLayout.setEnableLoadMore(data != null && data.getData() != null && !data.getData().isEmpty());
                        // The status view follows the recommendation adapter's item count, not the
                        // guess-like list.
                        if (recommendAdapter != null && recommendAdapter.getItemCount() > 0) {
                            hideStatus();
                        } else {
                            showIconError(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusLayout -> {
                                retryEmpty(statusLayout);
                            });
                        }
                    }

                    // Retrying from the empty view restarts the whole first-screen load, not just
                    // this page.
                    private void retryEmpty(final StatusLayout statusLayout) {
                        showLoading();
                        initData();
                    }

                    @Override
                    public void onEnd(Call call) {
                        RefreshHelper.finishRefresh(refreshLayout);
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (recommendAdapter == null || recommendAdapter.getItemCount() == 0) {
                            showError(this::retryError);
                        }
                    }

                    private void retryError(StatusLayout statusLayout) {
                        showLoading();
                        initData();
                    }
                });
    }

    /**
     * Only exposures that become visible are handled. Adapter position p maps to data index p-1
     * because of the banner header, e.g. position 3 reads the module at index 2. Positions outside
     * 1..size are ignored.
     */
    private void onModuleExposure(VoHomeRecommendBean item, int position, boolean exposure) {
        try {
            String moduleName = "";
            int moduleType = 5;
            List<BookBean> books;
            if (exposure) {
                if (position >= 1 && position <= recommendAdapter.getData().size()) {
                    moduleName = recommendAdapter.getData().get(position - 1).nodeName;
                    moduleType = recommendAdapter.getData().get(position - 1).showType;
                    AdLogger.log("exposure==" + exposure + " == " + moduleName);
                    EventTracker.onEvent(getAttachActivity(), "pg_module_exp",
                            EventTracker.params()
                                    .put("page_name", pageLabel)
                                    .put("module_type", moduleName)
                                    .build());

                    // Type-8 modules pass the exposure on to the provider's own helper; every
                    // other module exposes its whole book list under its node name.
                    if (moduleType != 8) {
                        books = recommendAdapter.getData().get(position - 1).list;
                        expItemManager.exposeBooks(books, moduleName);
                    } else {
                        HomeRankProvider provider = (HomeRankProvider) recommendAdapter.getItemProvider(8);
                        if (provider.getExposureHelper() != null) {
                            provider.getExposureHelper().onScroll();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each guess-like book reports once per visible exposure, tagged "猜你喜欢"; hidden events are
     * ignored.
     */
    private void onGuessExposure(BookBean item, int position, boolean exposure) {
        if (exposure) {
            expItemManager.exposeBook(item, "猜你喜欢");
        }
    }


    /**
     * Forwards every scroll of the outer scroll view to the two list helpers and the type-8
     * provider's helper, if it has one.
     */
    private void onScrollChanged(NestedScrollView view, int i, int i1, int i2, int i3) {
        likeExposureHelper.onScroll();
        guessExposureHelper.onScroll();
        HomeRankProvider provider = (HomeRankProvider) recommendAdapter.getItemProvider(8);
        if (provider.getExposureHelper() != null) {
            provider.getExposureHelper().onScroll();
        }
    }

    /**
     * channelType here comes from the user's gender type rather than pageInfo, and pageName is the
     * page id turned into a string.
     */
    public final void loadRecommendList() {
        needRefresh = false;

        HttpApi.with(this)
                .api("pagerecommend/v2/recommendList")
                .param("channelType", UserSession.getInstance().getGenderType())
                .param("pageChannelType", pageInfo.pageChannelType)
                .param("pageName", pageInfo.id + "")
                .request(new HttpCallback<HttpData<List<VoHomeRecommendBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<VoHomeRecommendBean>> data) {
                        if (data == null) {
                            return;
                        }
                        // Only page 0 replaces the list, and it also hides the guess-like section
                        // and empties its adapter so guess-like paging starts over.
                        if (page == 0) {
                            recommendAdapter.setList(data.getData());
                            exposureLayout.setVisibility(View.GONE);
                            guessLikeAdapter.setList(null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    // Runs after success or failure: it stops the refresh indicator, sets the
                    // status view from the adapter's item count, then decides whether guess-like
                    // loading starts.
                    @Override
                    public void onEnd(Call call) {
                        RefreshHelper.finishRefresh(refreshLayout);
                        if (recommendAdapter != null && recommendAdapter.getItemCount() > 0) {
                            hideStatus();
                        } else {
                            showIconError(R.drawable.status_empty_ic, R.string.status_layout_no_data, statusLayout -> {
                                retryLoad(statusLayout);
                            });
                        }
                        // With showLikeFlag 1 and an empty recommendation list, guess-like starts
                        // at page 1; without the flag, load-more is switched off.
                        if (pageInfo != null && pageInfo.showLikeFlag == 1) {
                            if (recommendAdapter != null && recommendAdapter.getData().size() == 0) {
                                page = 1;
                                loadGuessLike();
                            }
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }

                    private void retryLoad(StatusLayout statusLayout) {
                        showLoading();
                        initData();
                    }

                });
    }

    /**
     * A code 0 response with a non-empty list fills the banner; an empty or null list, or any
     * other code, hides it.
     */
    public final void loadBanner() {
        HttpApi.with(this)
                .api("book/banner/queryBookBannerList")
                .param("positionType", pageInfo.bannerPositionType + "")
                .request(new HttpCallback<HttpData<List<ChancesBannerBean>>>() {

                    @Override
                    public void onSucceed(HttpData<List<ChancesBannerBean>> data) {
                        if (data.getCode() == 0) {
                            bannerList = data.getData();

                            if (bannerList != null && bannerList.size() != 0) {
                                headBanner.setBannerData(bannerList);

                            } else {
                                headBanner.hideBanner();
                            }

                        } else {
                            headBanner.hideBanner();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Target for the delayed post in onRefresh.
     */
    private void reloadBanner() {
        loadBanner();
    }

    /**
     * These status overrides only forward to StatusView's default methods, which use the layout
     * returned by getStatusLayout.
     */
    @Override
    public void hideStatus() {
        StatusView.super.hideStatus();
    }

    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showNoData() {
        StatusView.super.showNoData();
    }

    @Override
    public void showAnimLoading(int resId) {
        StatusView.super.showAnimLoading(resId);
    }

    @Override
    public void showIconError(int resId, int strResId, StatusLayout.OnRetryListener listener) {
        StatusView.super.showIconError(resId, strResId, listener);
    }

    @Override
    public void showNetworkError(int resId, int strResId, StatusLayout.OnRetryListener listener) {
        StatusView.super.showNetworkError(resId, strResId, listener);
    }

    @Override
    public void showRetryError(int resId, int strResId, StatusLayout.OnRetryListener listener) {
        StatusView.super.showRetryError(resId, strResId, listener);
    }

    @Override
    public void showCustomError(Drawable icon, CharSequence text, StatusLayout.OnRetryListener listener) {
        StatusView.super.showCustomError(icon, text, listener);
    }

    /**
     * Supplies the layout whose view ids initView looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.hotlist_fragment;
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusView.super.showError(listener);
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

}
