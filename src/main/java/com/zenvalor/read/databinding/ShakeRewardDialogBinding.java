/*
 * Binds the shake_reward_dialog layout: a RelativeLayout root with an ImageView, an
 * AppCompatImageView and a DrawableTextView. inflate creates the tree, and bind fetches the three
 * children by id in the order ivDimiss, ivShake, tvNum. bind either throws with the name of the
 * first missing id or casts the root and builds the binding.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.DrawableTextView;
import com.zenvalor.read.R;

public final class ShakeRewardDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView dismissImage;

  @NonNull
  public final AppCompatImageView shakeImage;

  @NonNull
  public final DrawableTextView numText;

  public ShakeRewardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dismissImage, @NonNull AppCompatImageView shakeImage,
      @NonNull DrawableTextView numText) {
    this.rootView = rootView;
    this.dismissImage = dismissImage;
    this.shakeImage = shakeImage;
    this.numText = numText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShakeRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShakeRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.shake_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShakeRewardDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break hands the failing id to the throw below. For
    // example, if ivShake is absent, ivDimiss succeeds, the second check breaks, and tvNum is
    // never looked up.
    missingId: {
      id = R.id.ivDimiss;
      ImageView dismissImage = ViewBindings.findChildViewById(rootView, id);
      if (dismissImage == null) {
        break missingId;
      }

      id = R.id.ivShake;
      AppCompatImageView shakeImage = ViewBindings.findChildViewById(rootView, id);
      if (shakeImage == null) {
        break missingId;
      }

      id = R.id.tvNum;
      DrawableTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here,
      // after all three children were found.
      return new ShakeRewardDialogBinding((RelativeLayout) rootView, dismissImage, shakeImage,
          numText);
    }
    // getResourceName expands the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
