/*
 * Binds the push_book_dialog_item layout, whose ConstraintLayout root holds a ShapeButton, a
 * ShapeableImageView cover and a TextView for the name. inflate creates the view tree and passes
 * it to bind, which resolves the three children by id and throws on the first one missing. The
 * root is exposed twice, as rootView and as llContent.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeButton;
import com.zenvalor.read.R;

public final class PushBookDialogItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton addBookSelf;

  @NonNull
  public final ShapeableImageView ivCover;

  /**
   * Same object as rootView; bind sets both from the one root reference.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView pushBookName;

  public PushBookDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton addBookSelf, @NonNull ShapeableImageView ivCover,
      @NonNull ConstraintLayout llContent, @NonNull TextView pushBookName) {
    this.rootView = rootView;
    this.addBookSelf = addBookSelf;
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.pushBookName = pushBookName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushBookDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushBookDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when asked for, is a separate addView
    // call that needs a non-null parent.
    View root = inflater.inflate(R.layout.push_book_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushBookDialogItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // Checked in order add_book_self, ivCover, push_book_name; with the button present but the
      // cover absent, the block exits with id equal to R.id.ivCover.
      id = R.id.add_book_self;
      ShapeButton addBookSelf = ViewBindings.findChildViewById(rootView, id);
      if (addBookSelf == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, since findChildViewById searches the
      // root's children and would not return the root itself.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.push_book_name;
      TextView pushBookName = ViewBindings.findChildViewById(rootView, id);
      if (pushBookName == null) {
        break missingId;
      }

      return new PushBookDialogItemBinding((ConstraintLayout) rootView, addBookSelf, ivCover,
          llContent, pushBookName);
    }
    // Only a break reaches here, so the message names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
