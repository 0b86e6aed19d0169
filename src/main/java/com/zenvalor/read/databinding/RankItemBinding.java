/*
 * Binds the rank_item layout, a LinearLayout root with two ImageViews, three TextViews, a
 * RoundTextView and an AppCompatTextView. inflate creates the tree and bind resolves all seven
 * children by id in field order, returning a holder with every field set or throwing for the first
 * view not found.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class RankItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final RoundTextView tvChooseBtn;

  @NonNull
  public final TextView tvIntro;

  /**
   * Typed as AppCompatTextView, so a view of another type at tv_num fails with ClassCastException
   * at the assignment in bind.
   */
  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final TextView tvType;

  public RankItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHot,
      @NonNull ImageView ivLogo, @NonNull TextView tvBookName,
      @NonNull RoundTextView tvChooseBtn, @NonNull TextView tvIntro,
      @NonNull AppCompatTextView tvNum, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.ivLogo = ivLogo;
    this.tvBookName = tvBookName;
    this.tvChooseBtn = tvChooseBtn;
    this.tvIntro = tvIntro;
    this.tvNum = tvNum;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false gives layout params from the parent; addView
    // then attaches on request and requires parent to be non-null.
    View root = inflater.inflate(R.layout.rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // Seven lookups, each followed by a break on null; e.g. if ivHot, iv_logo and tv_book_name
      // exist but tvChooseBtn does not, id ends as R.id.tvChooseBtn and the last three lookups
      // never run.
      id = R.id.ivHot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvChooseBtn;
      RoundTextView tvChooseBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseBtn == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // All seven references are non-null by this point, as the NonNull fields require; the root
      // cast needs a LinearLayout root.
      return new RankItemBinding((LinearLayout) rootView, ivHot, ivLogo, tvBookName, tvChooseBtn,
          tvIntro, tvNum, tvType);
    }
    // The message carries the resource name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
