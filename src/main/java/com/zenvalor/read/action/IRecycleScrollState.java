package com.zenvalor.read.action;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalor.base.info.ViewBookEntity;

import java.util.HashSet;
import java.util.Set;

import tracker.EventTracker;

/**
 * Book exposure of one list: a page listens to its RecyclerView's scrolling and attached rows and
 * hands each book it sees to addViewBook, which reports it once ("exp_item_slyd", as
 * ExpItemMangerKT reports) under the page's name. checkVisible re-runs the attach callback for the
 * rows on screen once a new page of data has been laid out.
 */
public abstract class IRecycleScrollState extends RecyclerView.OnScrollListener
        implements RecyclerView.OnChildAttachStateChangeListener {

    private final String pageName;
    private final Context context;
    private final Set<String> reported = new HashSet<>();

    public IRecycleScrollState(String pageName, Context context) {
        this.pageName = pageName;
        this.context = context;
    }

    public void addViewBook(ViewBookEntity book) {
        if (book == null || book.bookId == null || !reported.add(book.bookId)) {
            return;
        }
        EventTracker.track(context, "exp_item_slyd", EventTracker.params()
                .put("page_name", book.pageName == null ? pageName : book.pageName)
                .put("item_id", book.bookId)
                .put("item_name", book.bookName == null ? "" : book.bookName)
                .build());
    }

    public void checkVisible(long delayMillis, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(() -> {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                onChildViewAttachedToWindow(recyclerView.getChildAt(i));
            }
        }, delayMillis);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
    }
}
