/*
 * Binds the recommendation list layout, holding a RecyclerView, its SmartRefreshLayout and a
 * StatusLayout under a LinearLayout root. Both inflate overloads end in bind, which requires all
 * three ids to be present and throws if any is absent.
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

public final class ChatRecommendFmLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  public ChatRecommendFmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecommendFmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and leaves it detached, so the caller must place getRoot()
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRecommendFmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout params generated by that parent; with a
    // null parent the root's XML layout params are not applied.
    View root = inflater.inflate(R.layout.chat_recommend_fm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRecommendFmLayoutBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing.
    int id;
    missingId: {
      // The ids are checked in the order recycler_view, refreshLayout, statusLayout. The id always
      // holds the last id tried, which is the missing one when the block is left.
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

      id = R.id.statusLayout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The three children are proven present at this point. Only the root's type can still fail,
      // through this cast.
      return new ChatRecommendFmLayoutBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          statusLayout);
    }
    // This line is only reached through a break, so the id is always assigned here and names
    // exactly one absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
