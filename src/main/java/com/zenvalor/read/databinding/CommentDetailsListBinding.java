/*
 * Binds comment_details_list, a FrameLayout root holding a refresh layout, a list and a status
 * layout. It can be inflated on its own or bound to a view that is already inflated, as
 * CommentActivityDetailsBinding does for its include. bind throws a NullPointerException naming
 * the first missing id.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.read.R;

/** Binds comment_details_list: the views its screen looks up. */
public final class CommentDetailsListBinding implements ViewBinding {
  /**
   * Public and returned by getRoot alike; typed as FrameLayout, so bind rejects any other root
   * class with a ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshHelper;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final StatusLayout commonStatusLayout;

  private CommentDetailsListBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshHelper, @NonNull RecyclerView commentList, @NonNull StatusLayout commonStatusLayout) {
    this.rootView = rootView;
    this.refreshHelper = refreshHelper;
    this.commentList = commentList;
    this.commonStatusLayout = commonStatusLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentDetailsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentDetailsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed but attaching is forced off, so the inflater only reads layout parameters
    // from it; addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.comment_details_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentDetailsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshHelper;
      SmartRefreshLayout refreshHelper = ViewBindings.findChildViewById(rootView, id);
      if (refreshHelper == null) {
        break missingId;
      }

      id = R.id.commentList;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.commonStatusLayout;
      StatusLayout commonStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonStatusLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view; the order of refresh layout, then list,
      // then status layout decides which id is reported when several are missing.
      return new CommentDetailsListBinding((FrameLayout) rootView, refreshHelper, commentList, commonStatusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
