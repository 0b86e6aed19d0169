/*
 * Binds the switch_button layout, a RelativeLayout root that also serves as contentLayout and
 * holds the left, right and ranking text views. bind looks up left_tv, then right_tv, then casts
 * the root, then looks up tv_ranking; any missing child stops it with an exception naming that
 * child.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class SwitchButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView leftTv;

  @NonNull
  public final AppCompatTextView rightTv;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final AppCompatTextView tvRanking;

  public SwitchButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView leftTv, @NonNull AppCompatTextView rightTv,
      @NonNull RelativeLayout contentLayout, @NonNull AppCompatTextView tvRanking) {
    this.rootView = rootView;
    this.leftTv = leftTv;
    this.rightTv = rightTv;
    this.contentLayout = contentLayout;
    this.tvRanking = tvRanking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance that is stored in contentLayout.
    return rootView;
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView gives the same end result as attaching
    // directly, but it guarantees the return value is the layout root.
    View root = inflater.inflate(R.layout.switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchButtonBinding bind(@NonNull View rootView) {
    // id holds whichever ID was last searched, so the exception below names the exact child that
    // was not found.
    int id;
    missingId: {
      id = R.id.left_tv;
      AppCompatTextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      AppCompatTextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // The cast sits between lookups, so with a root that is not a RelativeLayout a missing
      // left_tv or right_tv is still reported first, while a missing tv_ranking is hidden behind
      // the ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_ranking;
      AppCompatTextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      // contentLayout is passed both as the root and as contentLayout, so the two fields share one
      // instance.
      return new SwitchButtonBinding(contentLayout, leftTv, rightTv, contentLayout,
          tvRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
