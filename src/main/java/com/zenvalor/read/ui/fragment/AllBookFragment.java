/*
 * Shows a ranking screen: a category list on the left, taken from the VoNodeRankBean in the
 * arguments, and a paged book list fetched from book/node/rank for the selected category, channel
 * and ranking list type. initView reads the arguments and wires the lists, the switch, load-more
 * and clicks; initData then selects the first category and starts the first load. Category taps,
 * the switch and load-more all change the shared page, positionType and rankingListType fields
 * before calling loadRank. Its callback drops replies that no longer match those fields. Books
 * that scroll into view are reported through the scroll listener, and a book's choose button can
 * spend a coupon on it and close the activity.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.info.BookBean;
import com.zenvalor.base.info.ViewBookEntity;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.BaseApplication;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.ProgressManger;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.action.IRecycleScrollState;
import com.zenvalor.read.bean.VoNodeRankBean;
import com.zenvalor.read.ui.activity.AllBookActivity;
import com.zenvalor.read.ui.adapter.CategoryBookAdapter;
import com.zenvalor.read.ui.adapter.CategoryLeftAdapter;
import com.zenvalor.base.widget.view.SwitchButton;

import java.util.List;

import okhttp3.Call;

import callback.HttpCallback;

import app.user.AppActivityHolder;

import app.ui.status.StatusView;

import util.ReaderNavigator;
import util.RefreshHelper;

import dialog.MessageDialog;

import request.CommentRequestUtil;

import tracker.EventTracker;

public final class AllBookFragment extends AppFragment<AllBookActivity> implements StatusView {

    /**
     * Stores the rank bean under the "sonList" key, which readArguments reads back when the view
     * is set up.
     */
    public static AllBookFragment newInstance(VoNodeRankBean voNodeRankBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("sonList", voNodeRankBean);
        AllBookFragment fragment = new AllBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private StatusLayout statusLayout;

    private TextView titleText;
    private SmartRefreshLayout refreshLayout;

    private SwitchButton rankingSwitch;

    private RecyclerView categoryRecycler;

    private CategoryLeftAdapter categoryAdapter;

    private RecyclerView bookRecycler;

    private CategoryBookAdapter bookAdapter;

    private IRecycleScrollState scrollListener; // 列表滚动监听器，用于曝光上报

    @Override
    public int getLayoutId() {
        return R.layout.all_book_fragment;
    }

    private int channelType;

    private VoNodeRankBean rankBean;

    /**
     * Value of the selected category, sent as positionType. loadRank's callback also compares it
     * to discard replies for another category.
     */
    public int positionType = 0;
    public String rankName = "";
    /**
     * Next page to request, starting at 1. It is reset to 1 on every category or switch change and
     * incremented by load-more.
     */
    public int page = 1;

    // 排行榜类型，由切换按钮设为 1 或 2
    public int rankingListType = 1;

    @Override
    public void initView() {
        readArguments();
        scrollListener = new IRecycleScrollState("首页_更多分类列表", getActivity()) {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                super.onChildViewAttachedToWindow(view);
                int pos = bookRecycler.getChildAdapterPosition(view);
                // -1 is RecyclerView.NO_POSITION: the view has no adapter position yet, so there
                // is no book to report.
                if (pos == -1) {
                    return;
                }
                BookBean bookBean = bookAdapter.getItem(pos);
                scrollListener.addViewBook(new ViewBookEntity(bookBean.getBookId() + ""));
            }
        };
        categoryRecycler = (RecyclerView)findViewById(R.id. category_item);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        bookRecycler = (RecyclerView)findViewById(R.id.category_book);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        statusLayout = (StatusLayout)findViewById(R.id.hl_status_hint);
        titleText = (TextView) findViewById(R.id.tvCategoryTitle);
        rankingSwitch = (SwitchButton) findViewById(R.id.sb_ranking);
        bindRankingSwitch();
        bookAdapter = new CategoryBookAdapter();
        // Choose mode comes from the host activity, which is cast to AllBookActivity here and
        // again in the confirm handler to read chooseKey.
        bookAdapter.setChooseMode(((AllBookActivity)getAttachActivity()).chooseMode);
        bookAdapter.addChildClickViewIds(R.id.tvChooseBtn);

        // 滚动列表，添加点击事件

        bookAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BookBean bookBean = bookAdapter.getItem(position);
            if (bookBean != null) {
                final int bookId = bookBean.getBookId();
                // The dialog is built on the top activity from AppActivityHolder. bookId is
                // captured as final, so the confirm lambda acts on the tapped book.
                new MessageDialog.Builder(AppActivityHolder.getInstance().getTopActivity())
                        .setTitle("温馨提示")
                        .setMessage("确定选择这本书吗？确定后将无法更换并立即生效48小时内免广告阅读。")
                        .setOnClickListener(R.id.tv_ui_cancel, (dialog, v) -> dialog.dismiss())
                        .setOnClickListener(R.id.tv_ui_confirm, (dialog, v) -> {
                            dialog.dismiss();
                            // Spends the activity's chooseKey on this book, passing null as the
                            // last argument, then closes the activity right after issuing the
                            // call.
                            CommentRequestUtil.useCoupon(((AllBookActivity) getAttachActivity()).chooseKey, "" + bookId, null);
                            getAttachActivity().finish();
                        })
                        .show();
            }
        });

        // 滚动列表，添加点击事件
        bookRecycler.setLayoutManager(new LinearLayoutManager( getActivity()));
        bookAdapter.setOnItemClickListener((adapter, view, position) -> {

            BookBean bookBean = bookAdapter.getItem(position);
            ReaderNavigator.openBook(getAttachActivity(), bookBean.getBookIdString(),"完整榜单页面","");
        });

        bookRecycler.setAdapter(bookAdapter);
        bookRecycler.addOnScrollListener(scrollListener);
        bookRecycler.addOnChildAttachStateChangeListener(scrollListener);
        // Load-more advances page before loading. If that page fails, onFail steps page back, so
        // the next pull asks for the same page again.
        refreshLayout.setOnLoadMoreListener((refreshLayout)-> {
            page++;
            loadRank(positionType);
        });
        if (rankBean != null) {
            categoryAdapter = new CategoryLeftAdapter();
            categoryAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Picking a category restarts from page 1 with that entry's value, name and
                // description, and moves the adapter's chosen position for the highlight.
                positionType = rankBean.list.get(position).value;
                rankName = rankBean.list.get(position).name;
                titleText.setText(  rankBean.list.get(position).describe);
                page = 1;
                loadRank(positionType);
                categoryAdapter.setChoosePos(position);
                categoryAdapter.notifyDataSetChanged();
            });
            categoryRecycler.setAdapter(categoryAdapter);
            categoryAdapter.setList(rankBean.list);
        }
    }

    @Override
    public void initData() {
        showLoading();
        // A load starts only when the category list is non-empty; its first entry supplies the
        // title, value and name.
        if (rankBean != null && rankBean.list.size() >0) {
            titleText.setText(  rankBean.list.get(0).describe);
            positionType = rankBean.list.get(0).value;
            rankName = rankBean.list.get(0).name;
            loadRank(positionType);
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 监听切换按钮，加载不同排行榜数据
     */
    private void bindRankingSwitch() {

        rankingSwitch.setOnSwitchListener((Integer checked, boolean broadcast)-> {
            // Only the second callback argument decides the type; the first is ignored.
            if (broadcast) {
                rankingListType = 2;
            }else {
                rankingListType = 1;
            }
            // 切换榜单，重置页码
            page = 1;
            // The progress shown here is dismissed in loadRank's onEnd.
            ProgressManger.show(getAttachActivity());
            loadRank(positionType);
        });
    }

    @Override
    public String pageName() {
        // The page name uses the rank bean's own name when there is one, otherwise the string
        // resource.
        if (  rankBean != null) {
            return "榜单-"+rankBean.name;
        }
        return getString(R.string.allbook_title);
    }

    private void loadRank(int type){
        // Tells the book adapter which category its rows belong to before the data arrives.
        if (bookAdapter != null) bookAdapter.setRankType(type);
        // Page and list type are snapshotted at send time, so the callback can compare them
        // against the live fields, which may change while the request is in flight.
        final int requestPage = page;
        final int requestListType = rankingListType;
        HttpApi.with(this)
                .api("book/node/rank")
                .param("positionType",type)
                .param("channelType",channelType)
                .param("page",page)
                .param("rankingListType",rankingListType)
                .param("limit",20)
                .request(new HttpCallback<HttpData<List<BookBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BookBean>> data) {
                        // Example: load-more sends page 3, then the user taps the same category
                        // again, so page becomes 1. The page-3 reply arrives with 3 > 1 and is
                        // discarded.
                        final List<BookBean> books = data.getData();
                        // A response for another category, list type or an earlier paging run is dropped.
                        if (type != positionType || requestListType != rankingListType || requestPage > page) {
                            return;
                        }
                        // The requested page decides: on page 1 the list scrolls to
                        // the top and is cleared before adding, and later pages append.
                        if (requestPage == 1) {
                            bookRecycler.scrollToPosition(0);
                            bookAdapter.getData().clear();
                        }
                        bookAdapter.addData(books);
                        // Load-more stays enabled only while a full page of 20 came back: 20 books
                        // keep it on, while 7 books or a null list turn it off.
                        refreshLayout.setEnableLoadMore(books != null && books.size() >= 20);
                        if (requestPage == 1) {
                            // 第一页加载后，延迟 200 毫秒检查列表中可见的条目
                            scrollListener.checkVisible(200L, bookRecycler);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Dismisses any progress shown by the switch and ends the refresh or
                        // load-more animation.
                        ProgressManger.dismiss();
                        RefreshHelper.finish(refreshLayout);

                        // Status follows the adapter's contents rather than this reply, so after a
                        // dropped reply the books already shown stay visible.
                        if (bookAdapter.getItemCount() == 0) {
                            showEmpty();
                        } else {
                            hideStatus();
                        }

                        //埋点
                        EventTracker.trackEvent(BaseApplication.appContext,
                                "pg_bb_browse_slyd",
                                EventTracker.newParams()
                                        .put("billboard_name",rankName)
                                        .put("bb_cln_name",rankingListType)
                                        .put("bb_frequency_type",channelType).build()
                        );

                        EventTracker.trackEvent(BaseApplication.appContext,
                                "clk_bb_btn_slyd",
                                EventTracker.newParams()
                                        .put("button_name",rankName)
                                        .put("page_name","完整榜单页面")
                                        .put("bb_cln_name",rankingListType)
                                        .put("bb_frequency_type",channelType).build());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the newest load-more page is rolled back. If page 3 fails while
                        // page is still 3, page becomes 2. A failed page 1, or a reply for a page
                        // the user has moved past, leaves page alone.
                        if (requestPage > 1 && requestPage == page) {
                            page--;
                        }
                        showError(null);
                        RefreshHelper.finish(refreshLayout);
                    }
                });
    }

    private void readArguments() {
        // channelType is taken from the bean once here and sent with every rank request.
        rankBean = (VoNodeRankBean) getSerializable("sonList");
        channelType = rankBean.channelType;
    }
}
