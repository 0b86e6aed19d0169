// Stand-in for the exposure library's RecyclerViewExposureHelper (com.wp.exposure, not on Maven
// Central). It watches a RecyclerView and tells the listener when an item's visible share reaches
// the given percentage (inExposure true) and when it drops below it again (false). Checks run on
// the list's own scroll, on layout, on resume, and whenever the caller asks (onScroll, for scrolling
// that happens outside the list); SssS2s forgets the current state before the data is reloaded.
// An item's data comes from its view when that view provides it, else from a BRVAH adapter's item.
package com.wp.exposure;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerViewExposureHelper<T> {

    private final RecyclerView recyclerView;
    private final int exposureValidAreaPercent;
    private final List<View> mayBeCoveredViewList;
    private final IExposureStateChangeListener<T> listener;
    /** Positions currently in exposure, with the data they were reported with. */
    private final Map<Integer, T> exposed = new HashMap<>();
    private boolean visible = true;

    public RecyclerViewExposureHelper(RecyclerView recyclerView, int exposureValidAreaPercent,
                                      LifecycleOwner lifecycleOwner, List<View> mayBeCoveredViewList,
                                      IExposureStateChangeListener<T> listener) {
        this.recyclerView = recyclerView;
        this.exposureValidAreaPercent = exposureValidAreaPercent;
        this.mayBeCoveredViewList = mayBeCoveredViewList;
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                onScroll();
            }
        });
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::onScroll);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    visible = true;
                    onScroll();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    visible = false;
                    endAll();
                }
            });
        }
    }

    /** Checks every attached item again and reports the ones whose exposure state changed. */
    public void onScroll() {
        if (!visible || listener == null) {
            return;
        }
        Map<Integer, T> now = new HashMap<>();
        if (recyclerView.isShown()) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View child = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || !inExposure(child)) {
                    continue;
                }
                T data = dataOf(child, position);
                if (data != null) {
                    now.put(position, data);
                }
            }
        }
        for (Map.Entry<Integer, T> entry : new ArrayList<>(exposed.entrySet())) {
            T data = now.get(entry.getKey());
            if (data == null || !data.equals(entry.getValue())) {
                exposed.remove(entry.getKey());
                listener.onExposureStateChange(entry.getValue(), entry.getKey(), false);
            }
        }
        for (Map.Entry<Integer, T> entry : now.entrySet()) {
            if (!exposed.containsKey(entry.getKey())) {
                exposed.put(entry.getKey(), entry.getValue());
                listener.onExposureStateChange(entry.getValue(), entry.getKey(), true);
            }
        }
    }

    /** Forgets which items are in exposure, so after a reload every visible item reports again. */
    public void SssS2s() {
        exposed.clear();
    }

    private void endAll() {
        for (Map.Entry<Integer, T> entry : new ArrayList<>(exposed.entrySet())) {
            listener.onExposureStateChange(entry.getValue(), entry.getKey(), false);
        }
        exposed.clear();
    }

    private boolean inExposure(View child) {
        int area = child.getWidth() * child.getHeight();
        Rect rect = new Rect();
        if (area <= 0 || !child.getGlobalVisibleRect(rect)) {
            return false;
        }
        long shown = (long) rect.width() * rect.height();
        if (mayBeCoveredViewList != null) {
            for (View cover : mayBeCoveredViewList) {
                Rect coverRect = new Rect();
                if (cover != null && cover.isShown() && cover.getGlobalVisibleRect(coverRect)
                        && coverRect.intersect(rect)) {
                    shown -= (long) coverRect.width() * coverRect.height();
                }
            }
        }
        return shown * 100 >= (long) area * exposureValidAreaPercent;
    }

    @SuppressWarnings("unchecked")
    private T dataOf(View child, int position) {
        if (child instanceof IProvideExposureData) {
            return (T) ((IProvideExposureData) child).provideData();
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter<?, ?> quick = (BaseQuickAdapter<?, ?>) adapter;
            return (T) quick.getItemOrNull(position - quick.getHeaderLayoutCount());
        }
        return null;
    }
}
