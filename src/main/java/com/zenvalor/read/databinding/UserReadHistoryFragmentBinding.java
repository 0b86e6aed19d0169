/*
 * Holds typed references to the views of the user_read_history_fragment layout: a StatusLayout
 * root containing a RecyclerView and a SmartRefreshLayout. Both inflate overloads lead into bind.
 * bind casts the root, finds the two children by ID, and builds the binding. Otherwise it throws a
 * NullPointerException that names the first missing one.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.read.R;

public final class UserReadHistoryFragmentBinding implements ViewBinding {
  @NonNull
  public final StatusLayout rootView;

  /**
   * Same object as rootView. bind passes the one cast root for both.
   */
  @NonNull
  public final StatusLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public UserReadHistoryFragmentBinding(@NonNull StatusLayout rootView,
      @NonNull StatusLayout root, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.root = root;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReadHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReadHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.user_read_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReadHistoryFragmentBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a StatusLayout throws ClassCastException even
    // if the children exist.
    StatusLayout root = (StatusLayout) rootView;
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // id is set first so that a break names this view. If recycler_view is missing,
      // refreshLayout is never searched.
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

      return new UserReadHistoryFragmentBinding(root, root, recyclerView, refreshLayout);
    }
    // Reached only through a break. Converts id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
