/*
 * Binds the vote_list_fragment_layout layout to final fields: a LinearLayout root holding a
 * RecyclerView, a SmartRefreshLayout, a NestedScrollView and a StatusLayout. inflate builds the
 * tree, attaches it only when asked and hands the root to bind. bind looks up the four children in
 * a fixed order. It either constructs the binding from them or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.read.R;

public final class VoteListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found under the id vote_scroll, which does not match the field name.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StatusLayout voteStatusLayout;

  public VoteListFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull NestedScrollView scrollView, @NonNull StatusLayout voteStatusLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.voteStatusLayout = voteStatusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The explicit addView below runs just when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.vote_list_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteListFragmentLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups go recycler_view, refreshLayout, vote_scroll, voteStatusLayout. For example, with
    // the refresh layout absent, id is R.id.refreshLayout at the break and the last two are never
    // searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.vote_scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.voteStatusLayout;
      StatusLayout voteStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteStatusLayout == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout, even after
      // all four children were found.
      return new VoteListFragmentLayoutBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          scrollView, voteStatusLayout);
    }
    // Reached only by a break. The message carries the resource name of whichever id was assigned
    // last before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
