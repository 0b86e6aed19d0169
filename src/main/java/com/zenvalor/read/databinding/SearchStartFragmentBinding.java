/*
 * Binds the search_start_fragment layout, whose root is a NestedScrollView, to seven typed child
 * views: two ImageViews, two TagFlowLayouts, a LinearLayout, a RecyclerView and a StatusLayout.
 * Callers either inflate the layout here or pass an existing tree to bind, and both paths end in
 * the same lookup by id. A binding returned by bind has every field filled; otherwise bind throws,
 * naming the first id that was not found.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.flowlayout.TagFlowLayout;
import com.zenvalor.read.R;

public final class SearchStartFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TagFlowLayout hotSearchTags;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout recentlySearchLayout;

  @NonNull
  public final TagFlowLayout recentlySearchTags;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * The public constructor does no checks. The non-null guarantee comes only from bind, so direct
   * callers must pass views they have already resolved.
   */
  public SearchStartFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView deleteImage, @NonNull TagFlowLayout hotSearchTags,
      @NonNull ImageView arrowImage, @NonNull LinearLayout recentlySearchLayout,
      @NonNull TagFlowLayout recentlySearchTags, @NonNull RecyclerView recyclerView,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.hotSearchTags = hotSearchTags;
    this.arrowImage = arrowImage;
    this.recentlySearchLayout = recentlySearchLayout;
    this.recentlySearchTags = recentlySearchTags;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchStartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here. The tree joins parent only through
    // the addView below, which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.search_start_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchStartFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups run in the fixed order deleteIv, hotSearchTag, iv_arrow, recentlySearchLl,
    // recentlySearchRlv, recycler_view, status_layout. For example, if only iv_arrow and
    // recycler_view are absent, the first two lookups succeed and the third breaks out with id set
    // to R.id.iv_arrow. The message then names iv_arrow alone, and recycler_view is never checked.
    missingId: {
      id = R.id.deleteIv;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.hotSearchTag;
      TagFlowLayout hotSearchTags = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTags == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.recentlySearchLl;
      LinearLayout recentlySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentlySearchLayout == null) {
        break missingId;
      }

      id = R.id.recentlySearchRlv;
      TagFlowLayout recentlySearchTags = ViewBindings.findChildViewById(rootView, id);
      if (recentlySearchTags == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Here the StatusLayout is a child found by id. In the search result layout, by contrast,
      // the root itself serves as the status layout.
      id = R.id.status_layout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a root that is not a
      // NestedScrollView throws ClassCastException rather than the missing-view error.
      return new SearchStartFragmentBinding((NestedScrollView) rootView, deleteImage, hotSearchTags,
          arrowImage, recentlySearchLayout, recentlySearchTags, recyclerView, statusLayout);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
