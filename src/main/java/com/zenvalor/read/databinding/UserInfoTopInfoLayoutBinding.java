/*
 * Holds typed references to the views of the user_info_top_info_layout layout: an avatar image, a
 * description text and a user-info text under a LinearLayout root. Both inflate overloads lead
 * into bind. bind finds the three children by ID in order and builds the binding, or throws a
 * NullPointerException that names the first missing one.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class UserInfoTopInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HeadCircleImageView headerIv;

  /**
   * Same object as rootView, cast once in bind and passed for both arguments.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final RoundTextView tvUserInfo;

  public UserInfoTopInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HeadCircleImageView headerIv, @NonNull LinearLayout root,
      @NonNull AppCompatTextView tvDescribe, @NonNull RoundTextView tvUserInfo) {
    this.rootView = rootView;
    this.headerIv = headerIv;
    this.root = root;
    this.tvDescribe = tvDescribe;
    this.tvUserInfo = tvUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoTopInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoTopInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. A non-null parent supplies layout params only. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.user_info_top_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoTopInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.headerIv;
      HeadCircleImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      // The cast sits between the lookups. A missing headerIv is reported first. If headerIv
      // exists but the root is not a LinearLayout, ClassCastException is thrown before tvDescribe
      // is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvDescribe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      // As in every step, id is updated first, so a break here reports R.id.tvUserInfo.
      id = R.id.tvUserInfo;
      RoundTextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      return new UserInfoTopInfoLayoutBinding((LinearLayout) rootView, headerIv, root, tvDescribe,
          tvUserInfo);
    }
    // Reached only through a break. Turns id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
