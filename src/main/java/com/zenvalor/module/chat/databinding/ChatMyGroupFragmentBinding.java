/*
 * Binds chat_my_group_fragment, a LinearLayout holding a SmartRefreshLayout, a RecyclerView and a
 * StatusLayout, into typed final fields. inflate builds the tree and passes the root to bind,
 * which finds the three children by id in order and returns a binding only when all of them exist;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zenvalor.module.chat.databinding;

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
import com.zenvalor.module.chat.R;

public final class ChatMyGroupFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final StatusLayout statuslayout;

  /**
   * Assigns the root and the three children with no checks; bind is the path that ensures they
   * come from one inflated layout.
   */
  public ChatMyGroupFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGroup,
      @NonNull StatusLayout statuslayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvGroup = rvGroup;
    this.statuslayout = statuslayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMyGroupFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMyGroupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching afterwards keeps the returned root equal to
    // the inflated layout rather than parent; a true attachToParent needs parent to be non-null.
    View root = inflater.inflate(R.layout.chat_my_group_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMyGroupFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If, for instance, rvGroup is missing, refreshLayout is found, the block breaks with id equal
    // to R.id.rvGroup, and statuslayout is never looked up.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvGroup;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.statuslayout;
      StatusLayout statuslayout = ViewBindings.findChildViewById(rootView, id);
      if (statuslayout == null) {
        break missingId;
      }

      return new ChatMyGroupFragmentBinding((LinearLayout) rootView, refreshLayout, rvGroup,
          statuslayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
