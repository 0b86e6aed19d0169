/*
 * Shows the signed-in user's reading history from the server, reloading it in onResume so the list
 * reflects changes made on other screens, and from pull-to-refresh. One request fetches up to 2000
 * rows and replaces the whole adapter list, and loadHistory's callbacks switch between the list,
 * an empty hint and a retryable error. Tapping a row opens the reader at the row's chapter. The
 * row button either opens the book page or adds the book to the shelf, depending on bookStatus,
 * which EventBus code 16 messages update in place. scrollListener records each book whose row is
 * attached to the window.
 */
package com.zenvalor.read.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.info.ViewBookEntity;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppActivity;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.action.IRecycleScrollState;
import com.zenvalor.read.bean.UserReadHistoryInfo;
import com.zenvalor.read.ui.adapter.UserReadHistoryAdapter;

import io.legado.app.data.AppDbKt;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.user.UserSession;

import app.ui.status.StatusView;

import callback.HttpCallbackAdapter;

import api.BookShelfApi;

import util.ReaderNavigator;
import util.ScreenUtils;
import util.RefreshHelper;

import toast.ToastUtils;

import event.MessageEvent;

/**
 * 阅读历史
 */
@Route(path = "/model_user_setting/readhistory")
public final class UserReadHistoryActivity extends AppActivity implements
        OnItemClickListener, OnRefreshLoadMoreListener, StatusView {

    public StatusLayout statusLayout;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    public RelativeLayout backLayout;
    public TextView titleView;
    public RelativeLayout titleLayout;
    public TextView editView;

    public UserReadHistoryAdapter adapter;
    /**
     * Sent as the "page" parameter; onRefresh resets it to 1, and onLoadMore (which needs
     * load-more enabled) increments it.
     */
    public int page = 1;

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.read_history_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        statusLayout = findViewById(R.id.hl_status_hint);
        editView = findViewById(R.id.tv_right);
        titleLayout = findViewById(R.id.title_sub);
        titleView = findViewById(R.id.center);
        
        backLayout = findViewById(R.id.backRL);
        setOnClickListener(backLayout, editView);
        
        ViewGroup.LayoutParams mParam = titleLayout.getLayoutParams();
        // The custom title bar takes its height from ScreenUtils.getTitleBarHeight instead of the
        // height set in the layout.
        mParam.height = ScreenUtils.getTitleBarHeight(this);
        titleLayout.setLayoutParams(mParam);
        titleView.setText(getString(R.string.read_histroy));
        editView.setText("编辑");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off because loadHistory asks for up to 2000 rows at once and replaces
        // the list.
        refreshLayout.setEnableLoadMore(false);
        adapter = new UserReadHistoryAdapter(0);
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.tv_book_save);
        // Only taps on the tv_book_save child view reach onBookSaveClick; taps elsewhere on the
        // row go to onItemClick.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onBookSaveClick(adapter, view, position));

        // The same object is registered twice: as a scroll listener, and as an attach listener
        // whose callback reports each book as its row appears.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(scrollListener);
    }

    @Override
    public void initData() {
        // The request itself starts in onResume, which runs after this, so the loading view stays
        // up until loadHistory's callbacks replace it.
        showLoading();
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == editView) {
            ARouter.getInstance().build("/home/page_read_history_edit").navigation();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        UserReadHistoryInfo info = this.adapter.getItem(i);
        // The numeric book id becomes a string by concatenation, and the row's chapter id is
        // passed so reading resumes where it stopped.
        ReaderNavigator.openReader(this, "" + info.getBookId(),
                info.getChapterId(), "阅读历史","");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so edits made on the history edit screen appear
        // without a manual refresh.
        loadHistory();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadHistory();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadHistory();
    }

    private void onBookSaveClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        if (this.adapter == null) {
            return;
        }

        // Status "1" is the value onEvent writes when bookShelFlag is true; such books open their
        // book page, and any other status adds the book to the shelf.
        if (this.adapter.getItem(position).getBookStatus().equals("1")) {
            UserReadHistoryInfo info = this.adapter.getItem(position);
            ReaderNavigator.openBook(getActivity(), info.getBookId() + "", "阅读历史", "");
        } else {
            openReader(this.adapter.getItem(position).getBookId(), position);
        }
    }

    /**
     * Clears the history on the server and, only on code 0, deletes this user's local Book rows
     * and shows the empty hint; the adapter's list is left as it is.
     */
    public final void clearHistory() {
        HttpApi.with(this)
                .api("userInfo/userHistory/clearUserHistory")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .request(new HttpCallbackAdapter<HttpData<Void>>() {
                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage() + "");
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data != null && data.getCode() == 0) {
                            AppDbKt.getAppDb().getBookDao().deleteAll(UserSession.getInstance().getUserInfoId());
                            // 使用图标错误状态显示无内容提示
                            showCustomError(ContextCompat.getDrawable(getActivity(), R.drawable.status_empty_ic), 
                                    getString(R.string.mine_no_read_history), null);
                        } else {
                            ToastUtils.show(getString(R.string.common_please_try_again));
                        }
                    }
                });
    }

    public final void openReader(int bookId, int position) {
        // Adds the book to the shelf together with the chapter id from the same row, passing null
        // as the third argument.
        BookShelfApi.addBook("" + bookId, adapter.getItem(position).getChapterId(), null);
    }

    public final void loadHistory() {
        HttpApi.with(this)
                .api("userInfo/userHistory/list")
                .param("userId", UserSession.getInstance().getUserInfoId())
                .param("page", page)
                .param("limit", 2000)
                .request(new HttpCallback<HttpData<List<UserReadHistoryInfo>>>() {
                    // Each call builds a new callback, so this flag starts false for every
                    // request; onFail sets it so onEnd does not cover the error view with the
                    // empty hint.
                    private boolean failed;

                    @Override
                    public void onSucceed(HttpData<List<UserReadHistoryInfo>> data) {
                        if (data != null && data.getCode() == 0 && adapter != null) {
                            // setList replaces the list, so a later page would overwrite earlier
                            // rows rather than append to them.
                            adapter.setList(data.getData());
                        }
                        if (page == 1) {
                            // Only a first-page load asks scrollListener to check the rows
                            // currently visible in recyclerView.
                            scrollListener.checkVisible(200L, recyclerView);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        RefreshHelper.finishRefresh(refreshLayout);
                        // An empty or missing list disables the edit action and greys its text,
                        // since there is nothing to edit; a non-empty list re-enables it and hides
                        // any status view.
                        if (adapter == null || adapter.getItemCount() <= 0) {
                            if (!failed) {
                                // 使用图标错误状态显示无内容提示
                                showCustomError(ContextCompat.getDrawable(getActivity(), R.drawable.status_empty_ic),
                                        getString(R.string.mine_no_read_history), null);
                            }
                            editView.setEnabled(false);
                            editView.setTextColor(ContextCompat.getColor(UserReadHistoryActivity.this, R.color.color_AAAAAA));
                        } else {
                            hideStatus();
                            editView.setEnabled(true);
                            editView.setTextColor(ContextCompat.getColor(UserReadHistoryActivity.this, R.color.color_333333));
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        failed = true;
                        // The retryable error view appears only when no rows are shown, so a
                        // failed reload keeps the rows already on screen; retry hides the view and
                        // calls loadHistory again.
                        if (adapter != null && adapter.getItemCount() == 0) {
                            showError(it -> {
                                it.hide();
                                loadHistory();
                            });
                        }
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.code) {
            case 16:
                Map<String, Object> result = event.data;
                if (result != null) {
                    // The message is expected to carry "bookId" as a list of string ids and
                    // "bookShelFlag" as a Boolean that applies to every id.
                    List<String> bookIds = (List<String>) result.get("bookId");
                    boolean bookShelFlag = (Boolean) event.data.get("bookShelFlag");
                    for (int i = 0; i < bookIds.size(); i++) {
                        // A probe object with only bookId set; contains and getItemPosition find
                        // the row only if UserReadHistoryInfo equality matches on bookId alone.
                        UserReadHistoryInfo historyInfo = new UserReadHistoryInfo();
                        historyInfo.setBookId(Integer.parseInt(bookIds.get(i)));
                        if (this.adapter.getData() != null && this.adapter.getData().contains(historyInfo)) {
                            int index = this.adapter.getItemPosition(historyInfo);
                            if (index >= 0) {
                                this.adapter.getItem(index).setBookStatus(bookShelFlag ? "1" : "0");
                            }
                        }
                    }
                    // One full rebind after the loop covers every status changed above.
                    this.adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public final IRecycleScrollState scrollListener = new IRecycleScrollState("阅读历史", this) {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            int index = recyclerView.getChildAdapterPosition(view);
            // getChildAdapterPosition returns -1 for a view without an adapter position, and the
            // upper bound guards against a list shrunk by setList.
            if (index <= -1 || index >= adapter.getItemCount() || adapter.getItem(index) == null) {
                return;
            }
            scrollListener.addViewBook(new ViewBookEntity(adapter.getItem(index).getBookId() + ""));
        }
    };


}
