/*
 * Binds the vip_user_item layout to final fields: a LinearLayout root with two plain Views, an
 * ImageView, a RoundLinearLayout, a RelativeLayout and five TextViews. inflate creates the tree,
 * attaches it only on request and delegates to bind. bind looks up all ten children in a fixed
 * order before constructing the binding. The constructor only copies its arguments, so the fields
 * hold exactly the views bind found. A missing child ends binding with a NullPointerException, and
 * no binding is produced.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.RoundLinearLayout;
import com.zenvalor.read.R;

public final class VipUserItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as plain View, so a view of any type with this id satisfies the lookup; the same
   * holds for emptyRightView.
   */
  @NonNull
  public final View emptyLeftView;

  @NonNull
  public final View emptyRightView;

  @NonNull
  public final ImageView ivChoosed;

  @NonNull
  public final RoundLinearLayout llPlay;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout oldPriceRlt;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvVipNew;

  @NonNull
  public final TextView tvYang;

  /**
   * Arguments follow the lookup order used in bind. The five TextView parameters share a type, so
   * swapping two of them still compiles and silently binds the wrong views.
   */
  public VipUserItemBinding(@NonNull LinearLayout rootView, @NonNull View emptyLeftView,
      @NonNull View emptyRightView, @NonNull ImageView ivChoosed, @NonNull RoundLinearLayout llPlay,
      @NonNull TextView money, @NonNull TextView name, @NonNull RelativeLayout oldPriceRlt,
      @NonNull TextView tvMarketPrice, @NonNull TextView tvVipNew, @NonNull TextView tvYang) {
    this.rootView = rootView;
    this.emptyLeftView = emptyLeftView;
    this.emptyRightView = emptyRightView;
    this.ivChoosed = ivChoosed;
    this.llPlay = llPlay;
    this.money = money;
    this.name = name;
    this.oldPriceRlt = oldPriceRlt;
    this.tvMarketPrice = tvMarketPrice;
    this.tvVipNew = tvVipNew;
    this.tvYang = tvYang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attach stays false. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.vip_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipUserItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The ten lookups run in field order and stop at the first absence. For example, if money and
    // name are both missing, only money is reported, because id is left at R.id.money when the
    // block is exited.
    missingId: {
      id = R.id.emptyLeftView;
      View emptyLeftView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLeftView == null) {
        break missingId;
      }

      id = R.id.emptyRightView;
      View emptyRightView = ViewBindings.findChildViewById(rootView, id);
      if (emptyRightView == null) {
        break missingId;
      }

      id = R.id.ivChoosed;
      ImageView ivChoosed = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosed == null) {
        break missingId;
      }

      id = R.id.ll_play;
      RoundLinearLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.old_price_rlt;
      RelativeLayout oldPriceRlt = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceRlt == null) {
        break missingId;
      }

      id = R.id.tvMarketPrice;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tvVipNew;
      TextView tvVipNew = ViewBindings.findChildViewById(rootView, id);
      if (tvVipNew == null) {
        break missingId;
      }

      id = R.id.tvYang;
      TextView tvYang = ViewBindings.findChildViewById(rootView, id);
      if (tvYang == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a root of another type throws
      // ClassCastException here.
      return new VipUserItemBinding((LinearLayout) rootView, emptyLeftView, emptyRightView, ivChoosed,
          llPlay, money, name, oldPriceRlt, tvMarketPrice, tvVipNew, tvYang);
    }
    // Only a break reaches this point. The numeric id is converted to its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
