/*
 * Holds typed references for the vip_pay_type_item layout: a FrameLayout root containing an
 * ImageView, two ShapeableImageViews, a TextView and a RoundLinearLayout. inflate builds the tree,
 * optionally attaches it, then calls bind. bind resolves the five children by id in declaration
 * order and passes them to the constructor. Any absent child aborts binding with a
 * NullPointerException naming that id, so a partially filled binding is never returned.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.base.widget.layout.RoundLinearLayout;
import com.zenvalor.read.R;

public final class VipPayTypeItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ShapeableImageView payCheckImg;

  @NonNull
  public final ShapeableImageView payTypeIcon;

  @NonNull
  public final TextView payTypeTv;

  @NonNull
  public final RoundLinearLayout rllPayType;

  /**
   * Stores the references as given. No lookups or checks happen here, so the binding holds exactly
   * the views passed in.
   */
  public VipPayTypeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect,
      @NonNull ShapeableImageView payCheckImg, @NonNull ShapeableImageView payTypeIcon,
      @NonNull TextView payTypeTv, @NonNull RoundLinearLayout rllPayType) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.payCheckImg = payCheckImg;
    this.payTypeIcon = payTypeIcon;
    this.payTypeTv = payTypeTv;
    this.rllPayType = rllPayType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipPayTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipPayTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is deferred to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vip_pay_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipPayTypeItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Lookups run in the order ivSelect, pay_check_img, pay_type_icon, pay_type_tv, rllPayType.
    // If, say, the third is absent, id equals R.id.pay_type_icon at the break and the last two are
    // never searched.
    missingId: {
      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.pay_check_img;
      ShapeableImageView payCheckImg = ViewBindings.findChildViewById(rootView, id);
      if (payCheckImg == null) {
        break missingId;
      }

      id = R.id.pay_type_icon;
      ShapeableImageView payTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (payTypeIcon == null) {
        break missingId;
      }

      id = R.id.pay_type_tv;
      TextView payTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (payTypeTv == null) {
        break missingId;
      }

      id = R.id.rllPayType;
      RoundLinearLayout rllPayType = ViewBindings.findChildViewById(rootView, id);
      if (rllPayType == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise the unchecked cast throws ClassCastException.
      return new VipPayTypeItemBinding((FrameLayout) rootView, ivSelect, payCheckImg, payTypeIcon,
          payTypeTv, rllPayType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
