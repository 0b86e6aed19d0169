/*
 * Binds the group details screen's layout to typed fields, so callers can reach its views without
 * repeated lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root to bind directly. bind looks up all
 * twenty-three required children by id in a fixed order. It builds the instance only when every
 * one is found, and otherwise throws with the name of the first missing id. The instance holds
 * view references only and keeps no other state.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.view.ShapeButton;
import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.widget.ContributionView;
import com.zenvalor.module.chat.widget.LevelProgressView;
import com.zenvalor.module.chat.widget.VpSwipeRefreshLayout;
import com.tencent.liteav.trtcvoiceroom.ui.widget.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds one reference per required child plus the root. All fields are final and set once in the
 * constructor, so a binding stays tied to the single view tree it was built from.
 */
public final class ChatGroupDetailsActivityBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns. bind casts it to RelativeLayout only after
   * every child lookup has succeeded, so a layout with another root type fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView btnComit;

  @NonNull
  public final ShapeButton btnPublish;

  /**
   * Looked up under the underscore-named id contribution_view, so searching the layout for the
   * field name will not find it.
   */
  @NonNull
  public final ContributionView contributionView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CircleImageView ivGroupFace;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * Looked up under the underscore-named id level_progress_view rather than a camel-case id.
   */
  @NonNull
  public final LevelProgressView levelProgressView;

  @NonNull
  public final LinearLayout pageActionBar;

  @NonNull
  public final NestedViewPager pageCircle;

  @NonNull
  public final VpSwipeRefreshLayout refreshLayout;

  @NonNull
  public final MagicIndicator tabStrip;

  @NonNull
  public final TextView tvActionTitle;

  @NonNull
  public final TextView tvDynamic;

  @NonNull
  public final TextView tvDynamicNum;

  @NonNull
  public final TextView tvGroupDesc;

  @NonNull
  public final ShapeButton tvLiveStatus;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final MediumBoldTextView tvOwnerName;

  @NonNull
  public final WaveView waveView;

  /**
   * Stores each argument unchanged. bind passes the views in the same order as these parameters.
   * Many parameters share the TextView type, so swapping two of them in that call still compiles
   * but wires the wrong view to a field.
   */
  public ChatGroupDetailsActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView btnComit, @NonNull ShapeButton btnPublish,
      @NonNull ContributionView contributionView, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView ivBack, @NonNull CircleImageView ivGroupFace, @NonNull ImageView ivMore,
      @NonNull ImageView ivTopBg, @NonNull LevelProgressView levelProgressView,
      @NonNull LinearLayout pageActionBar, @NonNull NestedViewPager pageCircle,
      @NonNull VpSwipeRefreshLayout refreshLayout, @NonNull MagicIndicator tabStrip,
      @NonNull TextView tvActionTitle, @NonNull TextView tvDynamic, @NonNull TextView tvDynamicNum,
      @NonNull TextView tvGroupDesc, @NonNull ShapeButton tvLiveStatus, @NonNull TextView tvMember,
      @NonNull TextView tvMemberNum, @NonNull MediumBoldTextView tvOwnerName,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnComit = btnComit;
    this.btnPublish = btnPublish;
    this.contributionView = contributionView;
    this.coordinator = coordinator;
    this.ivBack = ivBack;
    this.ivGroupFace = ivGroupFace;
    this.ivMore = ivMore;
    this.ivTopBg = ivTopBg;
    this.levelProgressView = levelProgressView;
    this.pageActionBar = pageActionBar;
    this.pageCircle = pageCircle;
    this.refreshLayout = refreshLayout;
    this.tabStrip = tabStrip;
    this.tvActionTitle = tvActionTitle;
    this.tvDynamic = tvDynamic;
    this.tvDynamicNum = tvDynamicNum;
    this.tvGroupDesc = tvGroupDesc;
    this.tvLiveStatus = tvLiveStatus;
    this.tvMember = tvMember;
    this.tvMemberNum = tvMemberNum;
    this.tvOwnerName = tvOwnerName;
    this.waveView = waveView;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout attributes are not resolved against any
   * container. Use the three-argument form when the view will be placed in a known parent.
   */
  @NonNull
  public static ChatGroupDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while always attaching false gives the root layout parameters
   * suited to that parent without adding it. The addView below then attaches it only when asked,
   * and a true attachToParent with a null parent throws NullPointerException there.
   */
  @NonNull
  public static ChatGroupDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_group_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The attached and detached paths both end here, so a missing child fails the same way
    // whichever route inflated the layout.
    return bind(root);
  }

  /**
   * Inflates nothing and only looks views up, so it works on any root whose tree already contains
   * these ids, such as one inflated elsewhere.
   */
  @NonNull
  public static ChatGroupDetailsActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // The labelled block is the single exit for failures. Each lookup assigns id before searching,
    // so after a break, id still holds the id that was not found. For example, if appbar and
    // btnComit are found but btnPublish is not, id equals R.id.btnPublish and that name goes into
    // the exception.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btnComit;
      TextView btnComit = ViewBindings.findChildViewById(rootView, id);
      if (btnComit == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      ShapeButton btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.contribution_view;
      ContributionView contributionView = ViewBindings.findChildViewById(rootView, id);
      if (contributionView == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivGroupFace;
      CircleImageView ivGroupFace = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupFace == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.level_progress_view;
      LevelProgressView levelProgressView = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressView == null) {
        break missingId;
      }

      id = R.id.pageActionBar;
      LinearLayout pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.pageCircle;
      NestedViewPager pageCircle = ViewBindings.findChildViewById(rootView, id);
      if (pageCircle == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      VpSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      MagicIndicator tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tvActionTitle;
      TextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tvDynamic;
      TextView tvDynamic = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamic == null) {
        break missingId;
      }

      id = R.id.tvDynamicNum;
      TextView tvDynamicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicNum == null) {
        break missingId;
      }

      id = R.id.tvGroupDesc;
      TextView tvGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDesc == null) {
        break missingId;
      }

      id = R.id.tvLiveStatus;
      ShapeButton tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvOwnerName;
      MediumBoldTextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.waveView;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null, which is what lets every
      // field carry @NonNull.
      return new ChatGroupDetailsActivityBinding((RelativeLayout) rootView, appbar, btnComit,
          btnPublish, contributionView, coordinator, ivBack, ivGroupFace, ivMore, ivTopBg,
          levelProgressView, pageActionBar, pageCircle, refreshLayout, tabStrip, tvActionTitle,
          tvDynamic, tvDynamicNum, tvGroupDesc, tvLiveStatus, tvMember, tvMemberNum, tvOwnerName,
          waveView);
    }
    // getResourceName turns the integer id into its full package, type and entry name so the
    // message is readable. It runs only on failure, so a successful bind never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object. A
    // layout edit that drops or renames any of these ids fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
