/*
 * Binds the recommend_book_dialog layout: a RelativeLayout root with an AppCompatImageView for the
 * cover and an ImageView named ivDimiss. inflate builds the tree, and bind finds both images by id
 * and returns the holder, or throws naming the first id it cannot find.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class RecommendBookDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBookCover;

  @NonNull
  public final ImageView ivDimiss;

  public RecommendBookDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBookCover, @NonNull ImageView ivDimiss) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivDimiss = ivDimiss;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_book_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBookDialogBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // Cover first, then ivDimiss; with both missing the error reports ivBookCover.
      id = R.id.ivBookCover;
      AppCompatImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.ivDimiss;
      ImageView ivDimiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDimiss == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout for this cast to succeed.
      return new RecommendBookDialogBinding((RelativeLayout) rootView, ivBookCover, ivDimiss);
    }
    // Reached only when a lookup returned null, so id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
