/*
 * Lists the user's reading history in pages of 10 so a recommendation ticket can be given from a
 * row. Page 1 replaces the list and later pages are appended. Load-more stays enabled only while
 * the last page came back full, and page is rolled back when a load fails or returns a non-zero
 * code. Tapping a row opens the book page, and the row button opens VoteTicketDialog for that
 * book, passing pageName taken from the launching intent.
 */
package com.zenvalor.read.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.UserReadHistoryInfo;
import com.zenvalor.read.ui.adapter.UserReadHistoryAdapter;

import io.legado.app.data.entities.Book;
import io.legado.app.ui.dialogs.VoteTicketDialog;

import java.util.List;

import okhttp3.Call;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.user.UserSession;

import app.ui.status.StatusView;

import util.ReaderNavigator;
import util.ScreenUtils;
import util.RefreshHelper;

@Route(path = "/model_user_setting/recommended_ticket_read_history")
public final class UserRecommendReadHistoryActivity extends AppActivity implements
        OnItemClickListener, OnRefreshLoadMoreListener, StatusView {

    public StatusLayout statusLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public RelativeLayout backLayout;
    public RelativeLayout titleLayout;
    public UserReadHistoryAdapter adapter;

    /**
     * Read from the "referer_pageName" extra and handed unchanged to VoteTicketDialog.Builder.
     */
    public String pageName;
    public int page = 1;

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
    @Override
    public int getLayoutId() {
        return R.layout.read_history_recommend_activity;
    }

    @Override
    public void initView() {
        pageName = getStringExtra("referer_pageName");
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        statusLayout = findViewById(R.id.hl_status_hint);
        titleLayout = findViewById(R.id.title_sub);
        backLayout = findViewById(R.id.backRL);

        ViewGroup.LayoutParams mParam = titleLayout.getLayoutParams();
        mParam.height = ScreenUtils.getTitleBarHeight(this);
        titleLayout.setLayoutParams(mParam);
        setupRefresh();
        adapter = new UserReadHistoryAdapter(2);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.tv_book_save);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onVoteTicketClick(adapter, view, position));
    }

    @Override
    public void initData() {
        showLoading();
        // Unlike the plain history screen, this one loads only once here and does not reload on
        // resume.
        loadRecommendHistory();
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        ReaderNavigator.openBook(this, String.valueOf(this.adapter.getItem(i).getBookId()),
                "阅读历史送推荐票","");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadRecommendHistory();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadRecommendHistory();
    }

    /**
     * 送推荐票
     */
    private void onVoteTicketClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        if (this.adapter == null) {
            return;
        }
        UserReadHistoryInfo info = this.adapter.getItem(position);
        // The dialog receives a Book built from only the row's name, id, cover and channel type;
        // other Book fields keep their defaults.
        Book book = new Book();
        book.setBookName(info.getBookName());
        book.setId(info.getBookId() + "");
        book.setCover(info.getCover());
        book.setChannelType(info.getChannelType());

        VoteTicketDialog.Builder builder = new VoteTicketDialog.Builder(this, book, null, pageName);
        builder.show();
    }

    public final void loadRecommendHistory() {
        HttpApi.with(this)
                .api("userInfo/userHistory/list")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("page", page)
                .param("limit", 10)
                .request(new HttpCallback<HttpData<List<UserReadHistoryInfo>>>() {
                    @Override
                    public void onSucceed(HttpData<List<UserReadHistoryInfo>> data) {
                        if (data != null && data.getCode() == 0) {
                            // An empty or null page leaves the current rows unchanged, so the
                            // empty hint below appears only if nothing was loaded before.
                            if (data.getData() != null && data.getData().size() > 0) {
                                if (adapter != null) {
                                    if (page == 1) {
                                        // A refresh resets page to 1, so replacing the list here
                                        // drops rows from earlier pages.
                                        adapter.setList(data.getData());
                                    } else {
                                        adapter.addData(data.getData());
                                    }
                                }
                            }
                            if (adapter != null && adapter.getItemCount() > 0) {
                                hideStatus();
                            } else {
                                // 使用图标错误状态显示无内容提示
                                showCustomError(ContextCompat.getDrawable(getActivity(), R.drawable.status_empty_ic),
                                        getString(R.string.mine_no_read_history), null);
                            }
                            // Load-more stays on only while every page so far was full: on page 2
                            // with 20 rows, 20 >= 20 enables it; if page 2 brought 7 rows, 17 < 20
                            // disables it.
                            refreshLayout.setEnableLoadMore(adapter.getItemCount() >= page * 10);
                        } else if (page > 1) {
                            // A non-zero code steps page back so the next load-more asks for the
                            // same page again; page 1 is never decremented.
                            page--;
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        RefreshHelper.finishRefresh(refreshLayout);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Finishes the refresh indicator and steps page back, so a failed
                        // load-more can be retried with the same page number.
                        RefreshHelper.finishRefresh(refreshLayout);
                        if (page > 1) {
                            page--;
                        }
                        if (adapter != null && adapter.getItemCount() == 0) {
                            // The error view is shown only when no rows are listed; null is passed
                            // as its callback, and loaded rows stay visible after a failed page.
                            showError(null);
                        }
                    }
                });
    }

    /**
     * Only the listener is set here; the load-more state is decided later from each successful
     * response.
     */
    public final void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }


}
