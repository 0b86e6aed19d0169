/*
 * Shows a paged list of the fans of the user whose id arrives in the "userId" argument, fetched
 * from "userInfo/fansList" and held in a SubscriptionAdapter. Pull-to-refresh sets page to 1 and
 * load-more increments it, and both then call loadData. Its callback replaces the rows on page 1,
 * appends them on later pages, and decides whether more pages may be loaded. A failed load-more
 * rolls the shared page counter back. Row and flag clicks navigate or follow, and NotifyEvents of
 * type 11 or 12 set a row's follower flag to 1 or 0.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.SubscriptionBean;
import com.zenvalor.read.ui.activity.SubscriptionActivity;
import com.zenvalor.read.ui.adapter.SubscriptionAdapter;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.alibaba.android.arouter.launcher.ARouter;
import callback.HttpCallback;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.user.UserSession;

import app.ui.status.StatusView;

import api.BookShelfApi;

import util.RefreshHelper;

import event.NotifyEvent;

public final class SubFansListFragment extends AppFragment<SubscriptionActivity>
    implements StatusView, OnRefreshLoadMoreListener {

  /**
   * Sent as "limit" and reused in onEnd: load-more stays enabled only while the item count reaches
   * page * PAGE_SIZE. For example, page 2 with 40 rows keeps it on, while 35 rows turns it off.
   */
  public static final int PAGE_SIZE = 20;

  /**
   * The id travels in the arguments Bundle because initView reads it back with getLong("userId").
   */
  public static SubFansListFragment newInstance(long userId) {
    Bundle bundle = new Bundle();
    bundle.putLong("userId", userId);
    SubFansListFragment fragment = new SubFansListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public StatusLayout statusLayout;
  public RecyclerView recyclerView;
  public SmartRefreshLayout refreshLayout;
  public SubscriptionAdapter adapter;
  public long userId = 0;
  /**
   * One-based page number, sent as "page"; onLoadMore, onRefresh and onFail all change it.
   */
  public int page = 1;

  @Override
  public StatusLayout getStatusLayout() {
    return statusLayout;
  }

  @Override
  public int getLayoutId() {
    return R.layout.subscription_fragment;
  }

  @Override
  public void initView() {
    // The id must be read here, because initData's first request sends it as "userId".
    userId = getLong("userId");
    statusLayout = findViewById(R.id.hl_status_hint);
    refreshLayout = findViewById(R.id.refreshLayout);
    recyclerView = findViewById(R.id.rlSub);
    recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
    adapter = new SubscriptionAdapter();
    // Registering tvFollowerFlag is what makes onFollowerFlagClick fire for taps on that view
    // alone.
    adapter.addChildClickViewIds(R.id.tvFollowerFlag);
    adapter.setOnItemChildClickListener(this::onFollowerFlagClick);
    adapter.setOnItemClickListener(this::onSubscriptionClick);
    recyclerView.setAdapter(adapter);
    refreshLayout.setOnRefreshLoadMoreListener(this);
  }

  @Override
  public void initData() {
    // The loading status stays up until onSucceed replaces it with the list or the empty view, or
    // onFail shows the error view.
    showLoading();
    loadData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The counter moves before the request, so onFail must step it back if the request fails.
    page++;
    loadData();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    page = 1;
    loadData();
  }

  /**
   * The lambda's adapter parameter shadows the field, so the row is read through
   * SubFansListFragment.this.adapter. Signed-out users go to the login route and no follow request
   * is sent. The row is not redrawn here; its flag changes only in markFollowed or markUnfollowed.
   */
  private void onFollowerFlagClick(BaseQuickAdapter adapter, View view, int position) {
    if (UserSession.getInstance().isNotLoggedIn()) {
      ARouter.getInstance().build("/model_login/Login").navigation(getAttachActivity());
      return;
    }
    BookShelfApi.followUser(SubFansListFragment.this.adapter.getItem(position).getFollowerUserId());
  }

  private void onSubscriptionClick(BaseQuickAdapter adapter, View view, int position) {
    // Opens the route with the tapped row's follower user id as "userId".
    ARouter.getInstance().build("/model_user_setting/interactive_comments")
        .withLong("userId", this.adapter.getItem(position).getFollowerUserId())
        .navigation(getActivity());
  }

  /**
   * 加载数据
   */
  public final void loadData() {
    HttpApi.with(this)
        .api("userInfo/fansList")
        .param("userId", userId)
        .param("myUserId", UserSession.getInstance().getUserId())
        .param("page", page)
        .param("limit", PAGE_SIZE)
        .request(new HttpCallback<HttpData<List<SubscriptionBean>>>() {

          @Override
          public void onSucceed(HttpData<List<SubscriptionBean>> data) {
            // On a non-zero code the rows are left as they were, but the status check below still
            // runs.
            if (data.getCode() == 0) {
              // Page 1 clears the old rows, so a refresh replaces the list rather than appending
              // to it. A refresh that fails keeps the old rows.
              if (page == 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
              }
              if (data.getData() != null && data.getData().size() > 0) {
                if (adapter != null) {
                  adapter.addData(data.getData());
                }
              }
            }

            // The empty view appears only when no rows remain, for example when page 1 returns an
            // empty list.
            if (adapter.getItemCount() > 0) {
              hideStatus();
            } else {
              showEmpty();
            }
          }

          // Passed to showError. It shows loading and calls onRefresh, which restarts from page 1.
          private void retry(StatusLayout statusLayout) {
            showLoading();
            onRefresh(refreshLayout);
          }

          @Override
          public void onFail(Exception e) {
            // Steps back a failed load-more so the next attempt asks for the same page; page 1 is
            // never decremented.
            if (page > 1) {
              page--;
            }
            // The error view replaces the screen only when there is nothing to show. With rows
            // present, a failure leaves the list visible.
            if (adapter != null && adapter.getItemCount() == 0) {
              showError(this::retry);
            }
          }

          @Override
          public void onEnd(@NonNull Call call) {
            // Stops the refresh or load-more indicator once the request ends.
            RefreshHelper.finish(refreshLayout);
            int itemCount = adapter.getItemCount();
            refreshLayout.setEnableLoadMore(
                itemCount >= page * SubFansListFragment.PAGE_SIZE
            );
          }
        });

  }

  @Override
  public String pageName() {
    return getString(R.string.p_name_fs);
  }

  /**
   * MAIN delivery keeps the adapter changes made by markFollowed and markUnfollowed on the main
   * thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotifyEvent notifyEvent) {
    // Types other than 11 and 12 are ignored.
    switch (notifyEvent.type) {
      case 11:
        markFollowed(notifyEvent.userId);
        break;
      case 12:
        markUnfollowed(notifyEvent.userId);
        break;
    }
  }

  // 将关注标志设置为已关注
  public final void markFollowed(long userId) {
    // The adapter is null until initView has run, so events arriving before then do nothing.
    if (adapter == null) return;
    // The adapter's findPosition finds the row for this user id. notifyItemChanged then redraws
    // only that row.
    int index = adapter.findPosition(userId);
    adapter.getItem(index).setFollowerFlag(1);
    adapter.notifyItemChanged(index);
  }

  // 将关注标志设置为未关注
  public final void markUnfollowed(long userId) {
    // Same flow as markFollowed, but writes 0 to the follower flag.
    if (adapter == null) return;
    int index = adapter.findPosition(userId);
    adapter.getItem(index).setFollowerFlag(0);
    adapter.notifyItemChanged(index);
  }
}
