/*
 * Binds the similarbook_activity layout: a LinearLayout root holding a StatusLayout, a
 * PageActionBar, a RecyclerView and a SmartRefreshLayout. inflate builds the tree and delegates to
 * bind. bind resolves the four children by id in a fixed order and stops at the first one not
 * found. On success the root is cast and all views go into the constructor; on failure a
 * NullPointerException names the missing id.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;

public final class SimilarbookActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StatusLayout statusHint;

  @NonNull
  public final PageActionBar actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The constructor trusts its arguments and checks nothing. A binding obtained through bind or
   * inflate is the one whose fields are known to be non-null.
   */
  public SimilarbookActivityBinding(@NonNull LinearLayout rootView,
      @NonNull StatusLayout statusHint, @NonNull PageActionBar actionBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.statusHint = statusHint;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarbookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarbookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params while attach stays false. The add below happens only
    // when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.similarbook_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarbookActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is hl_status_hint, page_action_bar, recycler_view, refreshLayout. For example, if
    // page_action_bar and refreshLayout are both absent, the status layout is found, the second
    // check breaks with id set to R.id.page_action_bar, and refreshLayout is never looked up.
    missingId: {
      id = R.id.hl_status_hint;
      StatusLayout statusHint = ViewBindings.findChildViewById(rootView, id);
      if (statusHint == null) {
        break missingId;
      }

      id = R.id.page_action_bar;
      PageActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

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

      // A root that is not a LinearLayout throws ClassCastException here, only after all four
      // children were found.
      return new SimilarbookActivityBinding((LinearLayout) rootView, statusHint, actionBar,
          recyclerView, refreshLayout);
    }
    // getResourceName converts the id of the first failed lookup into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
