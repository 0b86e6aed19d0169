/*
 * Binds the subscription_fragment layout, whose StatusLayout root is stored both as rootView and
 * as root, together with a SmartRefreshLayout and a RecyclerView found inside it. bind checks the
 * root type first, then finds the two children, and throws an exception naming the first one it
 * cannot find.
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

public final class SubscriptionFragmentBinding implements ViewBinding {
  @NonNull
  public final StatusLayout rootView;

  /**
   * The same object as rootView, set from the cast of the layout root.
   */
  @NonNull
  public final StatusLayout root;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlSub;

  public SubscriptionFragmentBinding(@NonNull StatusLayout rootView, @NonNull StatusLayout root,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlSub) {
    this.rootView = rootView;
    this.root = root;
    this.refreshLayout = refreshLayout;
    this.rlSub = rlSub;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionFragmentBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when both children exist.
    StatusLayout root = (StatusLayout) rootView;

    int id;
    missingId: {
      // refreshLayout is looked up first, so if both children are missing the message names
      // refreshLayout and not rlSub.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlSub;
      RecyclerView rlSub = ViewBindings.findChildViewById(rootView, id);
      if (rlSub == null) {
        break missingId;
      }

      // root is passed twice, once for each of the two root fields.
      return new SubscriptionFragmentBinding(root, root, refreshLayout, rlSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
