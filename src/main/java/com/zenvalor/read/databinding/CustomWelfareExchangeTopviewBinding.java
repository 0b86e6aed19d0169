/*
 * Holds the root RelativeLayout of the custom_welfare_exchange_topview layout and eight of its
 * child views, found by id once and kept in final fields so callers avoid repeated lookups. Both
 * inflate overloads funnel into bind. bind looks up every child in a fixed order and builds the
 * object only when all of them are present. Otherwise it throws, naming the first absent id.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class CustomWelfareExchangeTopviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout llBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBottomLeftText;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final RoundTextView tvRightBtn;

  @NonNull
  public final TextView tvTopLeftText;

  @NonNull
  public final TextView tvTopRightText;

  public CustomWelfareExchangeTopviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull RelativeLayout llBar, @NonNull TextView title,
      @NonNull TextView tvBottomLeftText, @NonNull TextView tvRight,
      @NonNull RoundTextView tvRightBtn, @NonNull TextView tvTopLeftText,
      @NonNull TextView tvTopRightText) {
    this.rootView = rootView;
    this.back = back;
    this.llBar = llBar;
    this.title = title;
    this.tvBottomLeftText = tvBottomLeftText;
    this.tvRight = tvRight;
    this.tvRightBtn = tvRightBtn;
    this.tvTopLeftText = tvTopLeftText;
    this.tvTopRightText = tvTopRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWelfareExchangeTopviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWelfareExchangeTopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets the parent supply layout
    // params while this method alone decides attachment. When attachToParent is true, parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.custom_welfare_exchange_topview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWelfareExchangeTopviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break below skips the return and lands on the throw, and id still holds the last id
    // tried. For example, with back present and llBar absent, the message names llBar.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.llBar;
      RelativeLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvBottomLeftText;
      TextView tvBottomLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeftText == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvRightBtn;
      RoundTextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tvTopLeftText;
      TextView tvTopLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvTopLeftText == null) {
        break missingId;
      }

      id = R.id.tvTopRightText;
      TextView tvTopRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRightText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; another root type fails here with
      // ClassCastException even when every child was found.
      return new CustomWelfareExchangeTopviewBinding((RelativeLayout) rootView, back, llBar, title,
          tvBottomLeftText, tvRight, tvRightBtn, tvTopLeftText, tvTopRightText);
    }
    // getResourceName yields the full package:id/name form, so the exception text names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
