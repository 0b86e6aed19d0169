/*
 * Holds typed references to the views of the user_info_fans_info_layout layout: a LinearLayout
 * root, four LinearLayout groups and four MediumBoldTextView values. Both inflate overloads lead
 * into bind. bind finds each child by ID in a fixed order and builds the binding only when all
 * eight are present. Otherwise it throws a NullPointerException that names the first missing
 * resource. Fields are final and set once by the constructor.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.read.R;

public final class UserInfoFansInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout fabulous;

  @NonNull
  public final LinearLayout llFans;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final MediumBoldTextView readDays;

  @NonNull
  public final LinearLayout readTimeLlt;

  @NonNull
  public final MediumBoldTextView tvFans;

  @NonNull
  public final MediumBoldTextView tvFollowCount;

  @NonNull
  public final MediumBoldTextView tvZan;

  public UserInfoFansInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fabulous, @NonNull LinearLayout llFans, @NonNull LinearLayout llFollow,
      @NonNull MediumBoldTextView readDays, @NonNull LinearLayout readTimeLlt,
      @NonNull MediumBoldTextView tvFans, @NonNull MediumBoldTextView tvFollowCount,
      @NonNull MediumBoldTextView tvZan) {
    this.rootView = rootView;
    this.fabulous = fabulous;
    this.llFans = llFans;
    this.llFollow = llFollow;
    this.readDays = readDays;
    this.readTimeLlt = readTimeLlt;
    this.tvFans = tvFans;
    this.tvFollowCount = tvFollowCount;
    this.tvZan = tvZan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind received.
    return rootView;
  }

  @NonNull
  public static UserInfoFansInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoFansInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. A non-null parent only supplies layout params here. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.user_info_fans_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoFansInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id is set before every lookup, so a break leaves it holding the failed ID. For example, with
    // fabulous and llFans present but llFollow absent, id is R.id.llFollow and the text views are
    // never searched.
    missingId: {
      id = R.id.fabulous;
      // findChildViewById looks only below the root, not at the root itself, and returns null when
      // the ID is absent. A found view of another class throws ClassCastException on assignment.
      LinearLayout fabulous = ViewBindings.findChildViewById(rootView, id);
      if (fabulous == null) {
        break missingId;
      }

      id = R.id.llFans;
      LinearLayout llFans = ViewBindings.findChildViewById(rootView, id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.read_days;
      MediumBoldTextView readDays = ViewBindings.findChildViewById(rootView, id);
      if (readDays == null) {
        break missingId;
      }

      id = R.id.readTimeLlt;
      LinearLayout readTimeLlt = ViewBindings.findChildViewById(rootView, id);
      if (readTimeLlt == null) {
        break missingId;
      }

      id = R.id.tvFans;
      MediumBoldTextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tvFollowCount;
      MediumBoldTextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tvZan;
      MediumBoldTextView tvZan = ViewBindings.findChildViewById(rootView, id);
      if (tvZan == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed.
      return new UserInfoFansInfoLayoutBinding((LinearLayout) rootView, fabulous, llFans, llFollow,
          readDays, readTimeLlt, tvFans, tvFollowCount, tvZan);
    }
    // Reached only through a break. getResourceName turns the ID into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
