/*
 * Binds one recommendation item layout. It keeps the cover image, title, description, score, read
 * count, book label and tag flow views as final fields beside the LinearLayout root. Inflate
 * builds the layout, optionally attaches it, and passes it to bind. Bind resolves seven children
 * by id in field order and builds the binding only when every one is present; otherwise it throws,
 * naming the first one absent.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.base.widget.flowlayout.TagFlowLayout;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.module.chat.R;

public final class LayoutItemRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  /**
   * Unlike every other view field, this one is never looked up by id; bind fills it from the root.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatTextView readcount;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView tvBookLabel;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvScoreStr;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public LayoutItemRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull LinearLayout llContent,
      @NonNull AppCompatTextView readcount, @NonNull TagFlowLayout tagFlowLayout,
      @NonNull TextView tvBookLabel, @NonNull AppCompatTextView tvDescribe,
      @NonNull AppCompatTextView tvScoreStr, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.readcount = readcount;
    this.tagFlowLayout = tagFlowLayout;
    this.tvBookLabel = tvBookLabel;
    this.tvDescribe = tvDescribe;
    this.tvScoreStr = tvScoreStr;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params resolve against it. The next step
    // dereferences the parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemRecommendBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing.
    int id;
    missingId: {
      // The cover image is checked before the root is cast for llContent. A missing cover image
      // therefore produces the missing-view error even if the root is not a LinearLayout.
      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root view doubles as the content layout.
      LinearLayout llContent = (LinearLayout) rootView;

      // findChildViewById searches only the root's children and their descendants, so the root
      // could never be found by id. That is why llContent is taken by a cast rather than by a
      // lookup like the views around it.
      id = R.id.readcount;
      AppCompatTextView readcount = ViewBindings.findChildViewById(rootView, id);
      if (readcount == null) {
        break missingId;
      }

      id = R.id.tagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tv_book_label;
      TextView tvBookLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLabel == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AppCompatTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvScoreStr;
      AppCompatTextView tvScoreStr = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreStr == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and llContent receive the same LinearLayout, so changes made through either
      // field, such as padding or added children, show through both.
      return new LayoutItemRecommendBinding((LinearLayout) rootView, ivCover, llContent, readcount,
          tagFlowLayout, tvBookLabel, tvDescribe, tvScoreStr, tvTitle);
    }
    // For example, a layout without a tvScoreStr view reaches this line with id set to
    // R.id.tvScoreStr, and tv_title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
