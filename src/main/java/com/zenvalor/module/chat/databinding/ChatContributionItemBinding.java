/*
 * Binds the chat_contribution_item layout, a FrameLayout root holding two image views, to typed
 * fields. The inflate overloads create the tree and pass its root to bind. bind looks up both
 * children in a fixed order and builds the binding only when each is found. Otherwise it throws
 * with the name of the first missing id.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.module.chat.R;

public final class ChatContributionItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView contributionHeadImg;

  @NonNull
  public final ShapeableImageView contributionImg;

  public ChatContributionItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contributionHeadImg, @NonNull ShapeableImageView contributionImg) {
    this.rootView = rootView;
    this.contributionHeadImg = contributionHeadImg;
    this.contributionImg = contributionImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContributionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContributionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_contribution_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContributionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, if contribution_head_img exists but contribution_img does not, the second break
    // leaves id at contribution_img, and that name goes into the exception.
    missingId: {
      id = R.id.contribution_head_img;
      ImageView contributionHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (contributionHeadImg == null) {
        break missingId;
      }

      id = R.id.contribution_img;
      ShapeableImageView contributionImg = ViewBindings.findChildViewById(rootView, id);
      if (contributionImg == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after both lookups have succeeded.
      return new ChatContributionItemBinding((FrameLayout) rootView, contributionHeadImg,
          contributionImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
