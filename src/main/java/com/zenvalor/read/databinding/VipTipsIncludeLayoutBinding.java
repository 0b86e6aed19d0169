/*
 * Binds the vip_tips_include_layout layout, a LinearLayout root with one TextView, so callers can
 * reach that text view without their own lookup. inflate produces the view and always finishes
 * through bind.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class VipTipsIncludeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView vipTipsTv;

  public VipTipsIncludeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView vipTipsTv) {
    this.rootView = rootView;
    this.vipTipsTv = vipTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTipsIncludeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTipsIncludeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only contributes layout params. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.vip_tips_include_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTipsIncludeLayoutBinding bind(@NonNull View rootView) {
    // With a single child no labelled block is needed. A failed lookup throws at once with the
    // resource name of vipTipsTv.
    int id = R.id.vipTipsTv;
    TextView vipTipsTv = ViewBindings.findChildViewById(rootView, id);
    if (vipTipsTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new VipTipsIncludeLayoutBinding((LinearLayout) rootView, vipTipsTv);
  }
}
