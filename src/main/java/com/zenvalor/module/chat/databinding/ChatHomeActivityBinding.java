/*
 * Binds the chat home screen's layout and its seven required children to typed fields. inflate
 * inflates the layout and hands the root to bind. bind looks up each child by id and either builds
 * the binding or throws with the name of the first id it could not find. Three fields carry names
 * that differ from their resource ids (viewPager, myGroupView, hotRecommendList), so the layout
 * must be searched by id rather than by field name.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.module.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatHomeActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView hotRecommendList;

  @NonNull
  public final LinearLayout myGroupView;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final MagicIndicator tabStrip;

  @NonNull
  public final NestedViewPager viewPager;

  /**
   * The parameter order follows the lookup order in bind, not the field order: viewPager comes
   * second and myGroupView third. Any reordering here has to be matched in bind's call.
   */
  public ChatHomeActivityBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull NestedViewPager viewPager, @NonNull LinearLayout myGroupView,
      @NonNull CoordinatorLayout coordinator, @NonNull PageActionBar pageActionBar,
      @NonNull RecyclerView hotRecommendList, @NonNull MagicIndicator tabStrip) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.hotRecommendList = hotRecommendList;
    this.myGroupView = myGroupView;
    this.pageActionBar = pageActionBar;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while passing false yields layout parameters for that parent
    // without attaching the view. addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHomeActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // Each lookup assigns id first, so a break leaves the id of the view not found. If
    // rvHotRecommend is absent, the message names rvHotRecommend even though the field is
    // hotRecommendList.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.chat_home_viewpager;
      NestedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.collMyGroupView;
      LinearLayout myGroupView = ViewBindings.findChildViewById(rootView, id);
      if (myGroupView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.pageActionBar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.rvHotRecommend;
      RecyclerView hotRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (hotRecommendList == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      MagicIndicator tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new ChatHomeActivityBinding((RelativeLayout) rootView, appbar, viewPager,
          myGroupView, coordinator, pageActionBar, hotRecommendList, tabStrip);
    }
    // Resolves the failing id to its resource name only on this error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
