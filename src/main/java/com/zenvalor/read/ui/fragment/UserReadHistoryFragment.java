/*
 * Shows a paged reading history for a userId from the fragment arguments, 30 rows per page, with
 * pull-to-refresh and load-more. The page field is shared: onResume and onRefresh reset it to 1,
 * onLoadMore increments it, and loadHistory's callback reads it to decide whether to replace the
 * list or append to it. Tapping a row opens the reader, and tapping its tv_book_save child either
 * opens the reader or adds the book to the shelf, depending on bookStatus. EventBus messages
 * update each row's shelf status or reload the list.
 */
package com.zenvalor.read.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.UserReadHistoryInfo;
import com.zenvalor.read.ui.adapter.UserReadHistoryAdapter;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.ui.status.StatusLayoutHelper;
import app.ui.status.StatusView;

import api.BookShelfApi;

import util.ReaderNavigator;
import util.RefreshHelper;

import logging.AdLogger;

import event.MessageEvent;

/**
 * 阅读历史
 */
public class UserReadHistoryFragment extends AppFragment<AppActivity> implements OnItemClickListener, OnRefreshLoadMoreListener, StatusView {
    @Override
    public void hideStatus() {StatusLayoutHelper.hideStatus(this);}
    @Override
    public void showEmpty() {StatusLayoutHelper.showEmpty(this);}
    @Override
    public void showAnimLoading(int animationResId) {StatusLayoutHelper.showAnimLoading(this, animationResId); }
    @Override
    public void showIconError(int iconRes, int messageRes, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showError(this, iconRes, messageRes, listener);
    }
    @Override
    public void showNetworkError(int iconRes, int messageRes, StatusLayout.OnRetryListener retryListener) {
        StatusLayoutHelper.showRetryError(this, iconRes, messageRes, retryListener);
    }
    @Override
    public void showRetryError(int iconResId, int messageResId, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showErrorWithRes(this, iconResId, messageResId,listener);
    }
    @Override
    public void showNoData() {
        StatusLayoutHelper.showNetworkError(this);
    }
    @Override
    public void showCustomError(Drawable customDrawable, CharSequence customMessage, StatusLayout.OnRetryListener retryListener) {
        StatusLayoutHelper.showCustomError(this, customDrawable, customMessage, retryListener);
    }
    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showRequestError(this, listener);
    }
    @Override
    public void showLoading() {
        StatusLayoutHelper.showLoading(this);
    }
    public StatusLayout statusLayout;
    public static UserReadHistoryFragment newInstance(String userId){
        final Bundle bundle = new Bundle();
        bundle.putString("userId",userId);
        final UserReadHistoryFragment fragment = new UserReadHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 列表控件 */
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page numbers start at 1. The request callback reads the current value when the response
     * arrives, and onEnd also uses it to enable load-more.
     */
    public int page = 1;
    public String userId;
    public UserReadHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.user_read_history_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initData() {
        // Only shows the loading view here; the first request is sent from onResume.
        showLoading();
    }

    @Override
    public void initView() {
        // Uses the same "userId" key that newInstance writes into the arguments.
        userId = getString("userId");
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new UserReadHistoryAdapter(0);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // BaseQuickAdapter only reports child clicks for view ids registered here, so the listener
        // on the next line fires only for tv_book_save.
        adapter.addChildClickViewIds(R.id.tv_book_save);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onBookClick(baseQuickAdapter,view,i));
    }
    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the adapter can be changed and
     * redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        //刷新加入和移除书架状态
        if (event.code == 16) {
            if (event.data!=null){
                // Expects the event map to hold a List<String> under "bookId" and a boolean under
                // "bookShelFlag"; each id string must parse as an int.
                List<String> bookId = (List<String>) event.data.get("bookId");
                boolean isBookShelFlag = (boolean) event.data.get("bookShelFlag");
                for (int i = 0; i < bookId.size(); i++) {
                    // Builds a probe item that holds only the bookId. contains and getItemPosition
                    // find the row only if UserReadHistoryInfo equality treats a probe with the
                    // same bookId as equal.
                    UserReadHistoryInfo userReadHistoryInfo = new UserReadHistoryInfo();
                    userReadHistoryInfo.setBookId(Integer.parseInt(bookId.get(i)));
                    if (adapter.getData()!=null&&adapter.getData().contains(userReadHistoryInfo)){
                        int itemPosition = adapter.getItemPosition(userReadHistoryInfo);
                        if (itemPosition>=0){
                            // true is stored as "1" and false as "0"; onBookClick reads this value
                            // to choose its action.
                            adapter.getItem(itemPosition).setBookStatus(isBookShelFlag?"1":"0");
                        }
                    }
                }
                // Redraws once after the whole loop instead of once per matched row.
                adapter.notifyDataSetChanged();
            }
        }
        if(event.code == 42){
            // Reloads with whatever page is current; the page is not reset first.
            loadHistory();
            AdLogger.log( "用户ID发生变化-UserReadHistoryFragment");
        }
    }
    /**
     * For bookStatus "1" this opens the reader at the row's saved chapter. For any other value it
     * calls openChapter, which adds the book with that chapter to the shelf.
     */
    private void onBookClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (adapter!=null) {
            if (adapter.getItem(i).getBookStatus().equals("1")) {
                UserReadHistoryInfo read = adapter.getItem(i);
                ReaderNavigator.openReader(getActivity(), read.getBookId() + "", read.getChapterId(), "阅读历史","");
            } else {
                openChapter(adapter.getItem(i).getBookId(), i);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        UserReadHistoryInfo read = this.adapter.getItem(position);
        ReaderNavigator.openReader(getActivity(), read.getBookId() + "", read.getChapterId(), "阅读历史","");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to page 1, so the response replaces the list instead of appending to
        // it.
        page = 1;
        loadHistory();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request, so the callback appends the next 30 rows.
        page ++;
        loadHistory();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadHistory();
    }

    /**
     * @param bookId 小说Id
     * @param position  条目位置
     */
    public final void openChapter(int bookId, int position) {
        BookShelfApi.addBook(bookId + "", this.adapter.getItem(position).getChapterId(), null);
    }

    /**
     * 加载列表
     */
    public final void loadHistory() {
        // The limit of 30 must match the 30 used in onEnd's load-more check.
        HttpApi.with(this).url("userInfo/userHistory/list")
                .param("userId", userId)
                .param("page", page)
                .param("limit", 30)
                .request(new HttpCallback<HttpData<List<UserReadHistoryInfo>>>() {

                    @Override
                    public void onSucceed(HttpData<List<UserReadHistoryInfo>> data) {
                        if (data == null){
                            return;
                        }
                        if (data.getCode() == 0) {
                            if (adapter != null) {
                                // Page 1 replaces the adapter's list, and any later page is added
                                // to the end.
                                if (page == 1){
                                    adapter.setList(data.getData());
                                }else {
                                    adapter.addData(data.getData());
                                }
                            }
                            // After a successful response with no rows at all, this shows the
                            // empty drawable and the no-history message with a null retry
                            // listener, so no retry is offered.
                            if (adapter != null && adapter.getItemCount() > 0){
                                hideStatus();
                            }else {
                                showCustomError(ContextCompat.getDrawable(getActivity(), R.drawable.status_empty_ic),getActivity().getString(R.string.mine_no_read_history),null);
                            }
                        } else if (adapter != null && adapter.getItemCount() == 0) {
                            // The retry listener hides the status layout, then reloads the same
                            // page.
                            showError(layout -> {
                                layout.hide();
                                loadHistory();
                            });
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (adapter != null && adapter.getItemCount() == 0){
                            showError(layout -> {
                                layout.hide();
                                loadHistory();
                            });
                        }
                        // Refresh is finished here and again in onEnd, so the spinner stops on the
                        // failure path either way.
                        RefreshHelper.finishRefresh(refreshLayout);
                    }

                    @Override
                    public void onEnd(Call call) {
                        RefreshHelper.finishRefresh(refreshLayout);
                        // Load-more stays on while the row count is at least page times 30. For
                        // example, page 1 with 30 rows gives 30 ≥ 30, so it stays on; page 2 with
                        // 45 rows gives 45 ≥ 60, which is false, so it turns off.
                        refreshLayout.setEnableLoadMore(adapter.getItemCount() >= page * 30);
                    }
                });
    }

    @Override
    public String pageName(){
        return "阅读历史";
    }
}
