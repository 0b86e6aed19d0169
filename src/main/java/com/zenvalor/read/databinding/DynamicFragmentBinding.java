/*
 * Binds the dynamic_fragment layout: a Banner, a RecyclerView, a SmartRefreshLayout and a
 * StatusLayout, each resolved by id from the inflated root. inflate builds the view tree and hands
 * it to bind. bind checks the four children in order and returns a binding only when all are
 * present.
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
import com.zenvalor.read.R;
import com.youth.banner.Banner;

public final class DynamicFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Banner bookCaseBanner;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  public DynamicFragmentBinding(@NonNull LinearLayout rootView, @NonNull Banner bookCaseBanner,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.bookCaseBanner = bookCaseBanner;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the root take layout params built for that parent,
    // and the root is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.dynamic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bookCaseBanner;
      // findChildViewById searches only below rootView, so a root view carrying this id does not
      // count. A root that is not a ViewGroup makes every lookup miss.
      Banner bookCaseBanner = ViewBindings.findChildViewById(rootView, id);
      if (bookCaseBanner == null) {
        break missingId;
      }

      // Field names differ from ids here: recycleView, refreshLayout and statusLayout come from
      // the commonRecycleView, commonRefreshLayout and commonStatusLayout ids.
      id = R.id.commonRecycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.commonRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.commonStatusLayout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // Because the root is cast, a layout whose root is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      return new DynamicFragmentBinding((LinearLayout) rootView, bookCaseBanner, recycleView,
          refreshLayout, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
