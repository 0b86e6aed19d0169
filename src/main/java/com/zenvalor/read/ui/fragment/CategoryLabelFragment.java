/*
 * Shows a two-pane category screen: a category list and a label list, both filled from one list
 * fetched from "book/category/getCategoryAndTagList" with a channelType derived from the ID
 * argument. initView binds views and adapters, and initData uses them, so it relies on initView
 * having run first. initData shows loading, starts the fetch and links the two lists: tapping a
 * category jumps the label list to the same index, and scrolling the label list moves the category
 * highlight. The shared clickScrolling flag keeps the two directions from fighting.
 * Pull-to-refresh refetches and is allowed only while the label list sits at its top.
 */
package com.zenvalor.read.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.lib.base.app.AppFragment;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.http.HttpApi;
import com.zenvalor.read.R;
import com.zenvalor.read.bean.ClasifyLabelBean;
import com.zenvalor.read.ui.activity.HomeActivity;
import com.zenvalor.read.ui.adapter.ClassifyLabelAdapter;
import com.zenvalor.read.ui.adapter.ClassifyLabelDetailAdapter;

import java.util.List;

import okhttp3.Call;

import callback.HttpCallback;

import app.ui.status.StatusView;

import logging.AdLogger;

public final class CategoryLabelFragment extends AppFragment<HomeActivity> implements StatusView {
    /**
     * The id is stored under "ID" and read back in initView to pick the channel.
     */
    public static CategoryLabelFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        CategoryLabelFragment fragment = new CategoryLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public StatusLayout statusLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView classifyRecycler;
    public RecyclerView labelRecycler;

    public ClassifyLabelAdapter classifyAdapter;
    public ClassifyLabelDetailAdapter labelAdapter;
    public LinearLayoutManager labelLayoutManager;

    /**
     * True from a category tap until the next drag or idle state; while true, onScrolled leaves
     * the category highlight alone.
     */
    public boolean clickScrolling = false;

    public int categoryId;

    public int channelType;

    @Override
    public int getLayoutId() {
        return R.layout.category_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void initView() {
        categoryId = getInt("ID");
        // An ID of 0 gives channelType 1 and any other ID, for example 3, gives 2; the value is
        // sent as the request parameter.
        channelType = categoryId == 0 ? 1 : 2;
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        classifyRecycler = findViewById(R.id.classify_recycler);
        labelRecycler = findViewById(R.id.label_recycler);

        classifyAdapter = new ClassifyLabelAdapter();
        labelAdapter = new ClassifyLabelDetailAdapter();

        classifyRecycler.setAdapter(classifyAdapter);
        labelRecycler.setAdapter(labelAdapter);

        refreshLayout.setColorSchemeResources(R.color.color_6B63FF);
        refreshLayout.setOnRefreshListener(this::onRefresh);

    }

    @Override
    @RequiresApi(api = 23)
    public void initData() {
        showLoading();

        loadCategories();


        // The tap and scroll handlers below call LinearLayoutManager methods on this, so the label
        // list must use that layout manager.
        labelLayoutManager = (LinearLayoutManager) labelRecycler.getLayoutManager();


        classifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Set before scrolling so the onScrolled calls caused by the jump do not reset the
                // highlight to whatever item lands first.
                clickScrolling = true;
                classifyAdapter.setSelectedIndex(position);
                classifyAdapter.notifyDataSetChanged();
                labelRecycler.scrollToPosition(position);
                // Both adapters hold the same list, so a category index is also its label index;
                // an offset of 0 pins that item to the top, where scrollToPosition alone only
                // makes it visible.
                labelLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        // 标签列表滑动时 自动联动分类
        labelRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Clearing on IDLE as well as DRAGGING means that once a tap-driven jump settles,
                // later scrolls sync the highlight again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {

                    clickScrolling = false;
                    AdLogger.log("CategoryLabelFragment--正在拖拽");
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstPosition = labelRecycler.getChildLayoutPosition(labelRecycler.getChildAt(0));

                // Refresh is enabled only when the list is empty or its first item's top is at or
                // below the list top. Otherwise a downward swipe scrolls the list instead of
                // refreshing.
                refreshLayout.setEnabled(labelRecycler.getChildCount() == 0 || (firstPosition == 0 && labelRecycler.getChildAt(0).getTop() >= 0));


                if (!clickScrolling) {
                    // Example: if label group 3 is the first visible, category 3 becomes
                    // highlighted.
                    int firstVisibleItemPosition = labelLayoutManager.findFirstVisibleItemPosition();
                    classifyAdapter.setSelectedIndex(firstVisibleItemPosition); // 更新选中状态
                    classifyAdapter.notifyDataSetChanged();
                }
            }
        });


    }


    // 标记滚动目标位置
    public int targetPosition;
    // 标记是否需要滚动到目标位置
    public boolean scrollPending = false;


    /**
     * Success with data puts the same list into both adapters so their indices line up. Null data
     * returns early, and failures do nothing. The status is then set in onEnd.
     */
    public final void loadCategories() {

        HttpApi.with(this).api("book/category/getCategoryAndTagList").param("channelType", channelType).request(new HttpCallback<HttpData<List<ClasifyLabelBean>>>() {
            @Override
            public void onSucceed(HttpData<List<ClasifyLabelBean>> result) {
                if (result.getData() == null) {
                    return;
                }

                if (result.isSuccess()) {
                    classifyAdapter.setList(result.getData());
                    labelAdapter.setList(result.getData());
                }
            }

            @Override
            public void onFail(Exception e) {

            }

            @Override
            public void onEnd(Call call) {

                // The empty view depends only on what the category adapter already holds, so a
                // failed refresh after a good load keeps the old list showing.
                if (classifyAdapter.getItemCount() == 0) {
                    showEmpty();
                } else {
                    hideStatus();
                }
            }
        });


    }

    /**
     * Works on labelRecycler rather than the passed recyclerView. Example with items 4–9 visible:
     * target 2 smooth-scrolls up. Target 6 gives targetIndex 2 and scrolls by that child's top so
     * it reaches the top. Target 12 smooth-scrolls and records targetPosition with scrollPending
     * set. Target 4 gives targetIndex 0, which fails the check and does not scroll.
     */
    public final void smoothScrollToLabel(RecyclerView recyclerView, int targetPosition) {
        // 记录第一项和最后一项的可见状态
        int firstVisibleItemPosition = labelRecycler.getChildLayoutPosition(labelRecycler.getChildAt(0));
        int lastVisibleItemPosition = labelRecycler.getChildLayoutPosition(labelRecycler.getChildAt(labelRecycler.getChildCount() - 1));

        // 处理不同的滚动需求
        if (targetPosition < firstVisibleItemPosition) {
            labelRecycler.smoothScrollToPosition(targetPosition);
        } else if (targetPosition <= lastVisibleItemPosition) {
            // 如果目标项在可见范围内，直接滚动
            int targetIndex = targetPosition - firstVisibleItemPosition;
            if (targetIndex > 0 && targetIndex < labelRecycler.getChildCount()) {
                View targetView = labelRecycler.getChildAt(targetIndex);
                int top = targetView.getTop();
                labelRecycler.smoothScrollBy(0, top);
            }
        } else {
            // 目标项在可见范围之后，滚动到目标项并记下目标位置
            labelRecycler.smoothScrollToPosition(targetPosition);
            this.targetPosition = targetPosition;
            this.scrollPending = true;
        }
    }


    /**
     * The spinner is cleared as soon as the request is issued, before any response arrives.
     */
    private void onRefresh() {
        loadCategories();
        refreshLayout.setRefreshing(false); // 停止刷新
    }


}
