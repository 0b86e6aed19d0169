/*
 * Binds the read_history_activity layout: a RelativeLayout root with a StatusLayout, a
 * PageActionBar, a RecyclerView and a SmartRefreshLayout. inflate produces the view tree and bind
 * resolves the four children by id, so callers reach every view through final fields after one
 * lookup pass. A layout lacking any of them makes bind throw rather than return a partial holder.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;

public final class ReadHistoryActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final StatusLayout hlStatusHint;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ReadHistoryActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull StatusLayout hlStatusHint, @NonNull PageActionBar pageActionBar,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.hlStatusHint = hlStatusHint;
    this.pageActionBar = pageActionBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadHistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadHistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attachToParent true adds the root
    // afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.read_history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadHistoryActivityBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // Checked in the order hl_status_hint, page_action_bar, recycler_view, refreshLayout; the
      // first null breaks out with id still set to that view's id.
      id = R.id.hl_status_hint;
      StatusLayout hlStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (hlStatusHint == null) {
        break missingId;
      }

      id = R.id.page_action_bar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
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

      // Casting needs the root element to be a RelativeLayout; another type throws
      // ClassCastException here.
      return new ReadHistoryActivityBinding((RelativeLayout) rootView, hlStatusHint, pageActionBar,
          recyclerView, refreshLayout);
    }
    // For a missing refreshLayout, for instance, the message ends with id/refreshLayout, since
    // getResourceName returns package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
