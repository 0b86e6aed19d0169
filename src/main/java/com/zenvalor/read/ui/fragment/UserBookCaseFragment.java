/*
 * Runs the bookshelf screen: it loads the user's shelf into a grid adapter, pages a "guess you
 * like" list beneath it, reports item exposures, shows today's reading time and offers a login
 * prompt to logged-out users. initView binds the views, applies the saved column style and wires
 * listeners. initData shows the loading state and requests the first recommendation page. Each
 * onResume requests the read time and the shelf again, and the shelf request's onEnd clears the
 * loading state. The fields page, bookCounts, isListStyle and loginViewHidden are shared between
 * the callbacks and the network responses.
 */
package com.zenvalor.read.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.BaseApplication;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.lib.http.model.request.SPostRequest;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.VoBookCaseReadTime;
import com.zenvalor.read.manager.ExpItemMangerKT;
import com.zenvalor.read.ui.activity.HomeActivity;
import com.zenvalor.read.ui.adapter.BookLikeAdapter;
import com.zenvalor.read.ui.adapter.BookCaseMultipleAdapter;
import com.zenvalor.read.widget.CustomBookCaseHeadView;
import com.wp.exposure.RecyclerViewExposureHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.user.UserSession;

import app.ui.status.StatusView;

import app.config.AppConstants;

import util.ClickGuard;
import util.ReaderNavigator;
import util.ViewVisibilityAnimator;

import tracker.EventTracker;

/**
 * Implements StatusView, so showLoading and showComplete act on the StatusLayout that
 * getStatusLayout returns.
 */
@Route(path = "/home/page_book_bookshelf")
public final class UserBookCaseFragment extends AppFragment<HomeActivity> implements StatusView {

    /**
     * Sent as the limit of every recommendation request, so one page holds at most this many
     * books.
     */
    public static final int PAGE_SIZE = 30;

    // -------------------------------
    // 1. 成员变量
    // -------------------------------
    public BookCaseMultipleAdapter bookAdapter;
    public BookLikeAdapter likeAdapter;

    public TextView tvRvStyleChanger;
    public TextView tvEditBook;
    public TextView tvReadTime;
    /**
     * True while the shelf shows two columns, false for three; onStyleClick flips it and the saved
     * style in UserSession.
     */
    public boolean isListStyle = false;
    public CustomBookCaseHeadView customHeadView;
    public RecyclerView recyclerView;
    public RecyclerView bookShelfLikeRlv;
    public View bookShelfLikeLine;
    public NestedScrollView nestedScrollView;

    public StatusLayout mRetryError;
    /**
     * Number of shelf entries from the last response that carried a list, not counting the
     * appended add entry; it is left unchanged when the response has no list, and updateTextColors
     * reads it.
     */
    public int bookCounts = 0;
    public SmartRefreshLayout bookLikeSmartRefresh;
    /**
     * One-based recommendation page: onLoadMore raises it before requesting, and like's onFail
     * lowers it again but never below 1.
     */
    public int page = 1;
    public ShapeRelativeLayout loginView;
    public ShapeableImageView loginViewClose;
    /**
     * Set once the user closes the login prompt; from then on neither onResume nor scrolling shows
     * the prompt again for this fragment instance.
     */
    public boolean loginViewHidden;
    /**
     * Created in initView before the exposure helpers, because both exposure callbacks report
     * through it.
     */
    public ExpItemMangerKT epm;

    public static UserBookCaseFragment newInstance() {
        return new UserBookCaseFragment();
    }

    // -------------------------------
    // 2. 生命周期
    // -------------------------------
    @Override
    public int getLayoutId() {
        return R.layout.user_bookcase_fragment;
    }

    /**
     * The page-view event is tracked only on the first resume; later resumes refresh the header
     * view instead.
     */
    @Override
    public void onFragmentResume(boolean first) {
        if (first) {
            EventTracker.track(
                    getAttachActivity(),
                    "pg_bookcase_slyd",
                    EventTracker.params()
                            .put("page_name", "书架页")
                            .build());
        } else if (customHeadView != null) {
            customHeadView.refreshData();
        }
    }

    /**
     * Ad playback follows the lifecycle: paused here, resumed in onResume and destroyed in
     * onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(bookAdapter!=null){
            bookAdapter.pauseAd();
        }
    }

    /**
     * The loading state shown here is cleared by loadBookShelf's onEnd, not by like; like requests
     * page 1 because page starts at 1.
     */
    @Override
    public void initData() {
        showLoading();
        like();
    }

    @Override
    public void initView() {
        epm = new ExpItemMangerKT(getAttachActivity(), "书架页");
        recyclerView = findViewById(R.id.recycler_view);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        bookShelfLikeLine = findViewById(R.id.book_shelf_like_line);
        customHeadView = findViewById(R.id.customHeadView);
        bookShelfLikeRlv = findViewById(R.id.book_shelf_like_rlv);
        bookLikeSmartRefresh = findViewById(R.id.book_like_smart);
        tvEditBook = findViewById(R.id.tv_edit_book);
        tvReadTime = findViewById(R.id.tvReadTimeToday);
        mRetryError = findViewById(R.id.statusLayout);
        tvRvStyleChanger = findViewById(R.id.rvStyle);

        // 阅读时长
        findViewById(R.id.rlReadTime).setOnClickListener(this::onWelfareClick);

        // 编辑
        tvEditBook.setOnClickListener(this::onEditClick);
        // 初始化 RecyclerView
        bookAdapter = new BookCaseMultipleAdapter();
        // One manager instance serves the shelf; it is reconfigured below and also captured by the
        // style click listener, so span changes always apply to this same manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getAttachActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        bookAdapter.setOnItemClickListener(this::onItemClick);
        likeAdapter = new BookLikeAdapter();
        recyclerView.setAdapter(bookAdapter);
        bookShelfLikeRlv.setAdapter(likeAdapter);
        // Both helpers are locals that stay reachable only through the scroll listener, which
        // calls their onScroll on every NestedScrollView scroll change.
        RecyclerViewExposureHelper<BookBean> mExposureHelper = new RecyclerViewExposureHelper<>(bookShelfLikeRlv, 50, this, null, this::exposeLikeBook);
        RecyclerViewExposureHelper<BookBean> mExposureHelper2 = new RecyclerViewExposureHelper<>(recyclerView, 50, this, null, this::exposeBook);
        // 监听滚动
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(mExposureHelper, mExposureHelper2, v, scrollX, scrollY, oldScrollX, oldScrollY));
        // 样式切换
        if (UserSession.getInstance().getBookListStyle().intValue() == 1) {
            // A saved style of 1 gives two spans and switchStyle(1); the label names the style a
            // tap would switch to.
            tvRvStyleChanger.setText("宫格");
            isListStyle = true;
            gridLayoutManager.setSpanCount(2);
            recyclerView.setLayoutManager(gridLayoutManager);
            bookAdapter.setStyle(1);
            switchStyle(1);
        } else {
            // Any other saved value falls back to three spans and switchStyle(2).
            tvRvStyleChanger.setText("列表");
            isListStyle = false;
            bookAdapter.setStyle(0);
            gridLayoutManager.setSpanCount(3);
            recyclerView.setLayoutManager(gridLayoutManager);
            switchStyle(2);
        }
        findViewById(R.id.rvStyle).setOnClickListener(v -> onStyleClick(gridLayoutManager, v));

        // 猜你喜欢
        bookShelfLikeRlv.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        // Each load-more gesture advances page and fetches the next recommendation page.
        bookLikeSmartRefresh.setOnLoadMoreListener(this::onLoadMore);

        // 登录弹窗
        loginView = findViewById(R.id.book_case_login_rlt);
        loginViewClose = findViewById(R.id.book_case_login_close);
        // Initial prompt visibility depends only on login state; onResume re-checks it later and
        // also respects loginViewHidden.
        if (UserSession.getInstance().isNoLogin()) {
            loginView.setVisibility(View.VISIBLE);
        } else {
            loginView.setVisibility(View.GONE);
        }
        loginView.setOnClickListener(this::onLoginClick);
        loginViewClose.setOnClickListener(this::onLoginCloseClick);
    }
    /**
     * Runs on every resume, including the first, so the read time and the shelf are requested each
     * time; ads resume afterwards.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadReadTime();
        loadBookShelf();
        if(bookAdapter!=null){
            bookAdapter.resumeAd();
        }
        if (null != loginView) {
            // A logged-out user sees the prompt again unless it was closed; once logged in, it is
            // hidden.
            if (UserSession.getInstance().isNoLogin()){
                if (!loginViewHidden) {
                    loginView.setVisibility(View.VISIBLE);
                }
            } else {
                loginView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Ads are released before super.onDestroy tears down the fragment.
     */
    @Override
    public void onDestroy() {
        if(bookAdapter!=null){
            bookAdapter.destroyAd();
        }
        super.onDestroy();
    }

    /**
     * Backs the StatusView calls with the layout bound in initView.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mRetryError;
    }

    // -------------------------------
    // 3. 页面事件回调
    // -------------------------------

    // 小说点击事件
    @SuppressWarnings("unchecked")
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The entry named 广告View ignores clicks, the trailing 添加书籍 entry opens the home recommend
        // route, shelfType 2 opens a book list, and every other entry opens the reader at its last
        // chapter.
        BookBean book = bookAdapter.getItem(position);
        if (book.getName().equals("广告View")) {
            return;
        }
        if (bookAdapter.getItem(position).getName().equals("添加书籍")) {
            ARouter.getInstance().build("/home/page_home_ac").withString("router", "/home/page_recommend").navigation(getActivity());
            return;
        } else if (book.getShelfType() == 2) {
            // 书单
            onBookListClick(book);
        } else {
            ReaderNavigator.openReader(getAttachActivity(), book.getBookIdString(), book.getLastChapterIdString(), "书架页","");
        }
    }

    //福利
    private void onWelfareClick(View v) {
        ARouter.getInstance().build("/home/page_home_ac").withString("router", "/home/page_welfare").navigation(getAttachActivity());
    }

    //编辑
    private void onEditClick(View v) {
        // Taps on the edit button less than 800 ms apart are dropped; navigation happens only
        // while the label equals the edit string.
        if (ClickGuard.isFastClick(R.id.tv_edit_book, 800L)) {
            return;
        }
        if (tvEditBook.getText().toString().equals(getString(R.string.edit))) {
            ARouter.getInstance().build("/home/page_book_shelf_edit").navigation();
        }
    }

    //暴露结果设置
    private void exposeBook(BookBean book, int index, boolean isViewable) {
        // Skips the ad and add entries. shelfType 1 books are reported through epm only when
        // bookId is positive; every other type is tracked as a book-list exposure using its list
        // id and title.
        if (book != null && isViewable) {  //当可视比例达到规定暴露比例时开始上报暴露
            if (!book.getName().equals("广告View") && !book.getName().equals("添加书籍")) {
                if (book.getShelfType() == 1){
                    if (book.getBookId() > 0) {
                        epm.reportExposure(book, "");
                    }
                }else {
                    //书单暴露事件上报
                    EventTracker.track(
                            getAttachActivity(),
                            "exp_bookList_slyd",
                            EventTracker.params()
                                    .put("page_name", "书架页")
                                    .put("item_id", book.getBookList().getId() + "")
                                    .put("item_name", book.getBookList().getListTitle())
                                    .build());

                }
            }
        }
    }
    /**
     * 猜你喜欢脚标上报
     */
    private void exposeLikeBook(BookBean book, int index, boolean isViewable) {
        // Every visible recommendation is reported through epm, tagged with the 猜你喜欢 source.
        if (book != null && isViewable) { //当可视比例达到规定暴露比例时开始上报暴露
            epm.reportExposure(book, "猜你喜欢");
        }
    }
    // 滚动时刷新曝光并显示或隐藏登录弹窗
    private void onScrollChanged(RecyclerViewExposureHelper<BookBean> mExposureHelper, RecyclerViewExposureHelper<BookBean> mExposureHelper2, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scrolling happens on the NestedScrollView, so each change is passed to both exposure
        // helpers before the login prompt is handled.
        if (null != mExposureHelper) {
            mExposureHelper.onScroll();
        }
        if (null != mExposureHelper2) {
            mExposureHelper2.onScroll();
        }
        if (UserSession.getInstance().isNoLogin() && !loginViewHidden) {
            // A value of zero or above shows the prompt, and a negative value hides it: oldScrollY
            // 100 and scrollY 140 give -40 and hide it, while 140 then 100 gives 40 and shows it.
            int gg = oldScrollY - scrollY;
            if (gg >= 0) {
                ViewVisibilityAnimator.getInstance().animateShow(loginView, 100L);
            } else {
                ViewVisibilityAnimator.getInstance().animateHide(loginView, 100L);
            }
        }
    }

    //书架样式切换
    private void onStyleClick(GridLayoutManager gridLayoutManager, View v) {
        // Toggles between two and three columns, updates the adapter style and saves the choice in
        // UserSession, which initView and switchStyle(-1) later read.
        if (!isListStyle) {
            tvRvStyleChanger.setText("宫格");
            isListStyle = true;
            gridLayoutManager.setSpanCount(2);
            recyclerView.setLayoutManager(gridLayoutManager);
            bookAdapter.setStyle(AppConstants.SHELF_STYLE_TWO_COLUMN);
            UserSession.getInstance().setBookListStyle(AppConstants.SHELF_STYLE_TWO_COLUMN);
            switchStyle(1);
        } else {
            tvRvStyleChanger.setText("列表");
            isListStyle = false;
            bookAdapter.setStyle(AppConstants.SHELF_STYLE_THREE_COLUMN);
            gridLayoutManager.setSpanCount(3);
            recyclerView.setLayoutManager(gridLayoutManager);
            UserSession.getInstance().setBookListStyle(AppConstants.SHELF_STYLE_THREE_COLUMN);
            switchStyle(2);
        }
    }

    //猜你喜欢加载更多
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page advances before the request is sent, so like() already sees the page being
        // requested. It is stepped back if the request fails.
        page++;
        like();
    }

    //关闭登录弹窗
    private void onLoginCloseClick(View v) {
        // Hides the prompt and sets the flag that keeps onResume and onScrollChanged from showing
        // it again.
        loginViewHidden = true;
        loginView.setVisibility(View.GONE);
    }

    private void onLoginClick(View v) {
        ARouter.getInstance().build("/model_login/Login").navigation(getActivity());
    }

    // -------------------------------
    // 4. 数据加载与刷新
    // -------------------------------

    public final void loadBookShelf() {
        // Posts the user id with rangeFlag 1. The response list gets an add entry appended and, if
        // the adapter's current first entry is the ad entry, an ad entry prepended. Example: 4
        // books yield bookCounts 4, then 5 entries, then 6 if the ad slot was present.
        HttpApi.post(this)
                .api("user/bookshelf/list")
                .param("userId", UserSession.getInstance().getUserId())
                .param("rangeFlag", 1)
                .request(new HttpCallback<HttpData<List<BookBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookBean>> data) {
                        // Starts from an empty list, so a response with no data still shows the
                        // add entry alone.
                        List<BookBean> bookBeans = new ArrayList<>();
                        if (data != null && data.getData() != null) {
                            bookBeans = data.getData();
                            bookCounts = bookBeans.size();
                            if (bookCounts > 0) {
                                for (int iii = 0; iii < bookCounts; iii++) {
                                    // Book-list entries take their list id as bookId, so every
                                    // entry carries an id.
                                    if (bookBeans.get(iii).getShelfType() == 2) {
                                        int aa = bookBeans.get(iii).getBookList().getId();
                                        bookBeans.get(iii).setBookId(aa);
                                    }
                                }
                            }
                        }
                        BookBean raddBook = new BookBean();
                        raddBook.setName("添加书籍");
                        bookBeans.add(bookBeans.size(), raddBook);
                        if (bookAdapter != null){
                            // An ad slot is kept at the top only if the current data already
                            // starts with one; this method never creates the first slot.
                            if (!bookAdapter.getData().isEmpty() && bookAdapter.getData().get(0).getName().equals("广告View")) {
                                BookBean book3 = new BookBean();
                                book3.setName("广告View");
                                bookBeans.add(0, book3);
                            }
                            bookAdapter.setList(bookBeans);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after success or failure: it clears the loading state, updates the
                        // toolbar buttons from bookCounts, loads ads and refreshes the add entry
                        // for the saved style.
                        showComplete();
                        updateTextColors();
                        bookAdapter.loadAd();
                        switchStyle(-1);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }



    /**
     * A negative style reads the saved setting (1 gives 1, anything else gives 2); a style of zero
     * or above goes straight to refreshAddItem.
     */
    public final void switchStyle(int style) {
        if (style < 0) {
            if (UserSession.getInstance().getBookListStyle().intValue() == 1) {
                bookAdapter.refreshAddItem(1);
            } else {
                bookAdapter.refreshAddItem(2);
            }
        } else {
            bookAdapter.refreshAddItem(style);
        }
    }

    /**
     * Requests the current page with PAGE_SIZE as the limit; the request builder delays it with
     * delay(1500L).
     */
    public final void like() {
        ((SPostRequest) HttpApi.post(this)
                .api("book/manage/guessLikeBookShelf")
                .param("userId", "" + UserSession.getInstance().getUserId())
                .param("page", page)
                .param("limit", PAGE_SIZE)
                .delay(1500L)).request(new HttpCallback<HttpData<List<BookBean>>>() {

            @Override
            public void onSucceed(HttpData<List<BookBean>> data) {
                // Only a response with code 0 and a list is applied. Page 1 clears the old list
                // and re-enables load-more, a later empty page disables it, and any non-empty page
                // is appended.
                if (data.getCode() == 0 && data.getData() != null) {
                    if (page == 1) {
                        likeAdapter.getData().clear();
                        bookLikeSmartRefresh.setEnableLoadMore(true);
                    } else {
                        if (data.getData().isEmpty()) {
                            bookLikeSmartRefresh.setEnableLoadMore(false);
                        }
                    }
                    if (data.getData().size() > 0) {
                        likeAdapter.addData(data.getData());
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                // Ends the load-more animation after every request. The divider line is hidden
                // when no recommendations exist; nothing here shows it again.
                bookLikeSmartRefresh.finishLoadMore();
                if (likeAdapter.getData().isEmpty()) {
                    bookShelfLikeLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Undoes the increment from onLoadMore, so retrying requests the same page.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 书单点击
     *
     * @param book 书籍对象
     */
    public final void onBookListClick(BookBean book) {
        // Tracks the click, then opens the list's detail URL on the web route with a slide
        // transition; nothing happens when the book or its list is null.
        if (null != book && null != book.getBookList()) {
            EventTracker.track(
                    getAttachActivity(),
                    "clk_bookList_slyd",
                    EventTracker.params()
                            .put("page_name", "书架页")
                            .put("item_id", book.getBookList().getId() + "")
                            .put("item_name", book.getBookList().getListTitle())
                            .build());
            ARouter.getInstance()
                    .build("/model_web_comment/common_web")
                    .withString("url", book.getBookList().getBookListDetailUrl())
                    .withBoolean("isGone", true)
                    .withTransition(R.anim.bs_right_in_activity, R.anim.bs_right_out_activity)
                    .navigation(getAttachActivity());
        }
    }

    /**
     * 根据 bookCounts 更新文字颜色
     */
    public final void updateTextColors() {
        // With at least one real shelf entry, the edit and style buttons are enabled in dark text;
        // with none, they are disabled and grey.
        if (bookCounts > 0) {
            tvRvStyleChanger.setTextColor(ContextCompat.getColor(BaseApplication.instance, R.color.color_333333));
            tvEditBook.setTextColor(ContextCompat.getColor(BaseApplication.instance, R.color.color_333333));
            tvEditBook.setEnabled(true);
            tvRvStyleChanger.setEnabled(true);
        } else {
            tvRvStyleChanger.setTextColor(ContextCompat.getColor(BaseApplication.instance, R.color.color_999999));
            tvEditBook.setTextColor(ContextCompat.getColor(BaseApplication.instance, R.color.color_999999));
            tvEditBook.setEnabled(false);
            tvRvStyleChanger.setEnabled(false);
        }
    }


    /**
     * Shows 今日已读 followed by the minutes; a response without a body shows 0分钟, and a null response
     * leaves the text unchanged.
     */
    public final void loadReadTime() {
        HttpApi.post(this)
                .api("userInfo/userReadTime")
                .param("userId", "" + UserSession.getInstance().getUserId())
                .request(new HttpCallback<HttpData<VoBookCaseReadTime>>() {
                    @Override
                    public void onSucceed(HttpData<VoBookCaseReadTime> data) {
                        if (data == null) return;
                        String nowTime = "今日已读" + (data.getData() != null ? data.getData().getUserReadTime() + "分钟" : "0分钟");
                        tvReadTime.setText(nowTime);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
    }
}
