/*
 * Shows a paged list of the users followed by the user given in the "userId" argument, loaded from
 * "userInfo/followerList" into a SubscriptionAdapter. Refresh and load-more share one page counter
 * that loadData sends. On page 1 the callback replaces the rows, on later pages it appends them,
 * it rolls the page back on failure, and it sets whether load-more stays enabled. When no rows
 * remain it shows a custom empty image and text. A NotifyEvent reloads the whole list rather than
 * patching one row.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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

public final class SubFollowFragment extends AppFragment<SubscriptionActivity>
    implements StatusView, OnRefreshLoadMoreListener {

  /**
   * Sent as "limit". In onEnd, load-more stays enabled only while rows number at least page *
   * PAGE_SIZE, so 3 full pages means 60 rows.
   */
  public static final int PAGE_SIZE = 20;

  /**
   * The id is stored in the Bundle as a long, and initView reads it back from there.
   */
  public static SubFollowFragment newInstance(long userId) {
    Bundle bundle = new Bundle();
    bundle.putLong("userId", userId);
    SubFollowFragment fragment = new SubFollowFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public StatusLayout statusLayout;
  public RecyclerView recyclerView;
  public SmartRefreshLayout refreshLayout;
  public SubscriptionAdapter adapter;
  public int userId = 0;
  /**
   * One-based page number, shared by onLoadMore, onRefresh, onFail and onEnd.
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
    // The long argument is cast to fit the int field, which loadData sends as "userId".
    userId = (int) getLong("userId");
    statusLayout = findViewById(R.id.hl_status_hint);
    refreshLayout = findViewById(R.id.refreshLayout);
    recyclerView = findViewById(R.id.rlSub);
    adapter = new SubscriptionAdapter();
    refreshLayout.setOnRefreshLoadMoreListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter.addChildClickViewIds(R.id.tvFollowerFlag);
    /**我关注的人 */
    adapter.setOnItemChildClickListener(this::onFollowerFlagClick);
    // A tap anywhere else on the row opens the tapped user's screen.
    adapter.setOnItemClickListener(this::onSubscriptionClick);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void initData() {
    // Loading stays visible until the callback shows the rows, the custom empty state or the error
    // view.
    showLoading();
    loadData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Incremented before the request; onFail steps it back if the request fails.
    page++;
    loadData();
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    page = 1;
    loadData();
  }

  /**
   * The lambda's adapter parameter shadows the field, hence the SubFollowFragment.this.adapter
   * lookup. Signed-out users are sent to login and no follow request is made.
   */
  private void onFollowerFlagClick(BaseQuickAdapter adapter, View view, int position) {
    if (UserSession.getInstance().isNotLoggedIn()) {
      ARouter.getInstance().build("/model_login/Login").navigation(getAttachActivity());
      return;
    }
    BookShelfApi.followUser(SubFollowFragment.this.adapter.getItem(position).getFollowerUserId());
  }

  private void onSubscriptionClick(BaseQuickAdapter adapter, View view, int position) {
    ARouter.getInstance().build("/model_user_setting/interactive_comments")
        .withLong("userId", this.adapter.getItem(position).getFollowerUserId())
        .navigation(getActivity());
  }

  /**
   * 加载数据
   */
  public final void loadData() {
    HttpApi.with(this)
        .api("userInfo/followerList")
        .param("userId", userId)
        .param("page", page)
        .param("limit", PAGE_SIZE)
        .param("myUserId", UserSession.getInstance().getUserId())
        .request(new HttpCallback<HttpData<List<SubscriptionBean>>>() {

          @Override
          public void onSucceed(HttpData<List<SubscriptionBean>> data) {
            if (data.getCode() == 0) {
              // Clearing only after a code-0 reply means a failed refresh leaves the current rows
              // on screen.
              if (page == 1) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
              }
              if (data.getData() != null && data.getData().size() > 0) {
                // Pages after the first append, so the rows grow in 20-row steps while full pages
                // keep arriving.
                if (adapter != null) {
                  adapter.addData(data.getData());
                }
              }
            }

            if (adapter.getItemCount() > 0) {
              hideStatus();
            } else {
              // Used instead of showEmpty, so the empty state shows the status_empty_ic image and
              // the mine_no_attention text.
              showCustomError(
                  ContextCompat.getDrawable(getActivity(), R.drawable.status_empty_ic),
                  getString(R.string.mine_no_attention), null
              );
            }
          }

          // Error-view retry. It shows loading again and restarts at page 1 through onRefresh.
          private void retry(StatusLayout statusLayout) {
            showLoading();
            onRefresh(refreshLayout);
          }

          @Override
          public void onFail(Exception e) {
            // Undoes onLoadMore's increment so page names the last page that loaded.
            if (page > 1) {
              page--;
            }
            // The error view is shown only when the list is empty, so existing rows are never
            // hidden by it.
            if (adapter != null && adapter.getItemCount() == 0) {
              showError(this::retry);
            }
          }

          @Override
          public void onEnd(@NonNull Call call) {
            // Once the request ends, stops the refresh indicator. Fewer than page * 20 rows then
            // marks the last page, for example 45 rows on page 3.
            RefreshHelper.finish(refreshLayout);
            int itemCount = adapter.getItemCount();
            refreshLayout.setEnableLoadMore(itemCount >= page * PAGE_SIZE);
          }
        });

  }

  @Override
  public String pageName() {
    return getString(R.string.p_name_gz);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotifyEvent notifyEvent) {
    // Any NotifyEvent, whatever its type, reloads from page 1. A tab not shown
    // yet has no adapter (initView runs on its first resume) and loads when it is shown.
    if (adapter == null) return;
    // Resetting to page 1 makes onSucceed clear the old rows before it adds the fresh ones.
    page = 1;
    loadData();
  }

  // 将关注标志设置为已关注
  public final void markFollowed(int userId) {
    // Does nothing before initView has created the adapter. Otherwise sets the row's follower flag
    // to 1 and redraws only that row.
    if (adapter == null) return;
    int index = adapter.findPosition(userId);
    adapter.getItem(index).setFollowerFlag(1);
    adapter.notifyItemChanged(index);
  }

  // 将关注标志设置为未关注
  public final void markUnfollowed(int userId) {
    // Same lookup as markFollowed, but writes 0 to the follower flag.
    if (adapter == null) return;
    int index = adapter.findPosition(userId);
    adapter.getItem(index).setFollowerFlag(0);
    adapter.notifyItemChanged(index);
  }
}
