/*
 * Inflates the recommend-list screen layout and holds typed references to its back image, view
 * pager, title bar and tab indicator. The inflate overloads create the view tree, and bind looks
 * up each required child by id, throwing if one is absent. A binding is therefore only returned
 * when all four views were found.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.module.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatActivityRecommendListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backImg;

  @NonNull
  public final NestedViewPager recommendViewpager;

  @NonNull
  public final RelativeLayout rlTitlebar;

  @NonNull
  public final MagicIndicator tabVote;

  public ChatActivityRecommendListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backImg, @NonNull NestedViewPager recommendViewpager,
      @NonNull RelativeLayout rlTitlebar, @NonNull MagicIndicator tabVote) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.recommendViewpager = recommendViewpager;
    this.rlTitlebar = rlTitlebar;
    this.tabVote = tabVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityRecommendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params while bind still receives the inflated root itself; attachToParent true needs a
    // non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.chat_activity_recommend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityRecommendListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id of the first view that was not found.
    missingId: {
      id = R.id.back_img;
      AppCompatImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.recommend_viewpager;
      NestedViewPager recommendViewpager = ViewBindings.findChildViewById(rootView, id);
      if (recommendViewpager == null) {
        break missingId;
      }

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebar == null) {
        break missingId;
      }

      id = R.id.tab_vote;
      MagicIndicator tabVote = ViewBindings.findChildViewById(rootView, id);
      if (tabVote == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed; a root of another
      // type throws ClassCastException here.
      return new ChatActivityRecommendListBinding((LinearLayout) rootView, backImg,
          recommendViewpager, rlTitlebar, tabVote);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
