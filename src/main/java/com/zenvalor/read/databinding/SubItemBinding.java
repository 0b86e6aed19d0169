/*
 * Binds the sub_item layout, a RelativeLayout root with a head image, a nested RelativeLayout,
 * description and user-name texts, and a RoundTextView flag. Inflation always goes through bind,
 * which looks up the five children in a fixed order and builds the object only when all of them
 * are present. The first absent child stops the lookups and becomes an exception naming that
 * child's resource.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class SubItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivHead;

  /**
   * A child found under the ID rl; it is a different view from rootView, because the lookup skips
   * the root itself.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final RoundTextView tvFollowerFlag;

  @NonNull
  public final AppCompatTextView tvUserName;

  public SubItemBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivHead,
      @NonNull RelativeLayout rl, @NonNull AppCompatTextView tvDescribe,
      @NonNull RoundTextView tvFollowerFlag, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.rl = rl;
    this.tvDescribe = tvDescribe;
    this.tvFollowerFlag = tvFollowerFlag;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies context for the inflation here, since attachToRoot is false; adding
    // to the parent is left to the branch below.
    View root = inflater.inflate(R.layout.sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup so it always names the view being searched; with
    // tvFollowerFlag absent, the three earlier lookups succeed, id holds R.id.tvFollowerFlag, and
    // tvUserName is never searched.
    int id;
    missingId: {
      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvFollowerFlag;
      RoundTextView tvFollowerFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerFlag == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new SubItemBinding((RelativeLayout) rootView, ivHead, rl, tvDescribe, tvFollowerFlag,
          tvUserName);
    }
    // getResourceName turns the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
