/*
 * Binds the eleven views of level_center_activity to final fields under a LinearLayout root: the
 * title bar, the status layout, the banner, the previous, current and next level texts with their
 * layouts, the level image, the reward layout and a list. inflate builds the view tree and passes
 * it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up the ids in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException with that
 * id's resource name. An instance therefore exists only when every view was found.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;

/**
 * Typed handles to the views of level_center_activity.
 */
public final class LevelCenterActivityBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final PageActionBar titleBar;
  @NonNull
  public final StatusLayout statusLayout;
  @NonNull
  public final Banner banner;
  /**
   * The layout ids use underscores (prev_level_layout) while the fields use camel case. Renaming
   * an id in the layout means changing the matching lookup in bind as well.
   */
  @NonNull
  public final LinearLayout prevLevelLayout;
  @NonNull
  public final TextView prevLevelText;
  @NonNull
  public final TextView levelText;
  @NonNull
  public final LinearLayout nextLevelLayout;
  @NonNull
  public final TextView nextLevelText;
  @NonNull
  public final ImageView levelImage;
  @NonNull
  public final LinearLayout rewardLayout;
  /**
   * This is the plain androidx RecyclerView, unlike the WrapRecyclerView held by the findbook and
   * release_dynamic bindings.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private LevelCenterActivityBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar titleBar,
      @NonNull StatusLayout statusLayout, @NonNull Banner banner, @NonNull LinearLayout prevLevelLayout,
      @NonNull TextView prevLevelText, @NonNull TextView levelText, @NonNull LinearLayout nextLevelLayout,
      @NonNull TextView nextLevelText, @NonNull ImageView levelImage, @NonNull LinearLayout rewardLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.statusLayout = statusLayout;
    this.banner = banner;
    this.prevLevelLayout = prevLevelLayout;
    this.prevLevelText = prevLevelText;
    this.levelText = levelText;
    this.nextLevelLayout = nextLevelLayout;
    this.nextLevelText = nextLevelText;
    this.levelImage = levelImage;
    this.rewardLayout = rewardLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asks to attach; the addView below
    // does the attaching. parent still supplies the LayoutParams when it is given, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.level_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelCenterActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the first missing view. For
    // example, if the banner is missing, titleBar and statusLayout are found, id is R.id.banner,
    // and the exception names that id.
    missingId: {
      id = R.id.title_bar;
      PageActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.status_layout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      id = R.id.prev_level_layout;
      LinearLayout prevLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (prevLevelLayout == null) {
        break missingId;
      }
      id = R.id.prev_level_text;
      TextView prevLevelText = ViewBindings.findChildViewById(rootView, id);
      if (prevLevelText == null) {
        break missingId;
      }
      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }
      id = R.id.next_level_layout;
      LinearLayout nextLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelLayout == null) {
        break missingId;
      }
      id = R.id.next_level_text;
      TextView nextLevelText = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelText == null) {
        break missingId;
      }
      id = R.id.level_image;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }
      id = R.id.reward_layout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new LevelCenterActivityBinding((LinearLayout) rootView, titleBar, statusLayout, banner,
          prevLevelLayout, prevLevelText, levelText, nextLevelLayout, nextLevelText, levelImage,
          rewardLayout, recyclerView);
    }
    // Reached only through a break. getResourceName gives the full name in the form
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
