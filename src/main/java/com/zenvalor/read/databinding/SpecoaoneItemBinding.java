/*
 * Wraps the views of the specoaone_item layout so callers can reach the cover image, read count,
 * tag flow, description, score and title without doing their own lookups. Both inflate overloads
 * end in bind, which resolves each child by ID once and passes them all to the constructor, so
 * every field is set before the object exists. A missing child makes bind throw instead of
 * returning a partly filled object.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.flowlayout.TagFlowLayout;
import com.zenvalor.read.R;

public final class SpecoaoneItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  /**
   * Holds the same LinearLayout instance as rootView, because bind fills this field by casting the
   * root view rather than by searching for a child.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView readcount;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final AppCompatTextView tvDescribe;

  @NonNull
  public final AppCompatTextView tvScoreStr;

  @NonNull
  public final AppCompatTextView tvTitle;

  public SpecoaoneItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivCover,
      @NonNull LinearLayout root, @NonNull AppCompatTextView readcount,
      @NonNull TagFlowLayout tagFlowLayout, @NonNull AppCompatTextView tvDescribe,
      @NonNull AppCompatTextView tvScoreStr, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.root = root;
    this.readcount = readcount;
    this.tagFlowLayout = tagFlowLayout;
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
  public static SpecoaoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated view gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecoaoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so the returned view is
    // the layout root and not the parent; a null parent with attachToParent true fails at addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.specoaone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecoaoneItemBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so after a break out of the labelled block it still names
    // the missing view; for example, if readcount is absent, id equals R.id.readcount and the
    // message names that resource.
    int id;
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById searches the root's descendants and skips the root itself, which is why
      // the root is cast below instead of looked up.
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; this can happen only
      // after ivCover has been found.
      LinearLayout root = (LinearLayout) rootView;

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
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new SpecoaoneItemBinding((LinearLayout) rootView, ivCover, root, readcount,
          tagFlowLayout, tvDescribe, tvScoreStr, tvTitle);
    }
    // Reached only through a break, so the one view reported is the first missing one in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
