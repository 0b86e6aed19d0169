/*
 * Holds typed references to the views of the user_info_book_shelf_info_layout layout: a
 * ShapeRelativeLayout root, five cover images, a count text, two circle text views and two
 * containers. Both inflate overloads lead into bind, which looks up each child by ID in a fixed
 * order and passes them all to the constructor. A missing child stops the lookup with a
 * NullPointerException that names its resource. All fields are final and set once in the
 * constructor.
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

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.zenvalor.base.widget.view.DrawableTextView;
import com.zenvalor.read.R;

public final class UserInfoBookShelfInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ShapeRelativeLayout rootView;

  @NonNull
  public final TextView addedCircleTv;

  @NonNull
  public final ImageView bookCover1;

  @NonNull
  public final ImageView bookCover2;

  @NonNull
  public final ImageView bookCover3;

  @NonNull
  public final ImageView bookCover4;

  @NonNull
  public final ImageView bookCover5;

  @NonNull
  public final LinearLayout bookShelfLlt;

  @NonNull
  public final TextView bookShelfNum;

  @NonNull
  public final DrawableTextView moreCircleTv;

  @NonNull
  public final RelativeLayout shelfRlt;

  /**
   * Same object as rootView, because bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final ShapeRelativeLayout root;

  public UserInfoBookShelfInfoLayoutBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull TextView addedCircleTv, @NonNull ImageView bookCover1, @NonNull ImageView bookCover2,
      @NonNull ImageView bookCover3, @NonNull ImageView bookCover4, @NonNull ImageView bookCover5,
      @NonNull LinearLayout bookShelfLlt, @NonNull TextView bookShelfNum,
      @NonNull DrawableTextView moreCircleTv, @NonNull RelativeLayout shelfRlt,
      @NonNull ShapeRelativeLayout root) {
    this.rootView = rootView;
    this.addedCircleTv = addedCircleTv;
    this.bookCover1 = bookCover1;
    this.bookCover2 = bookCover2;
    this.bookCover3 = bookCover3;
    this.bookCover4 = bookCover4;
    this.bookCover5 = bookCover5;
    this.bookShelfLlt = bookShelfLlt;
    this.bookShelfNum = bookShelfNum;
    this.moreCircleTv = moreCircleTv;
    this.shelfRlt = shelfRlt;
    this.root = root;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    // Returns the top-level view that bind received.
    return rootView;
  }

  @NonNull
  public static UserInfoBookShelfInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBookShelfInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested. A non-null parent still lets the
    // inflater build layout params of the parent's type. The parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.user_info_book_shelf_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBookShelfInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. For example, if bookCover3 is absent, bookCover1 and bookCover2 are found, id
    // holds R.id.bookCover3, and the later views are never searched.
    missingId: {
      id = R.id.added_circle_tv;
      // findChildViewById searches the root's descendants, skips the root itself, and returns null
      // when no view has the ID. A view found under the ID but of another class fails the implicit
      // cast with ClassCastException.
      TextView addedCircleTv = ViewBindings.findChildViewById(rootView, id);
      if (addedCircleTv == null) {
        break missingId;
      }

      id = R.id.bookCover1;
      ImageView bookCover1 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover1 == null) {
        break missingId;
      }

      id = R.id.bookCover2;
      ImageView bookCover2 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover2 == null) {
        break missingId;
      }

      id = R.id.bookCover3;
      ImageView bookCover3 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover3 == null) {
        break missingId;
      }

      id = R.id.bookCover4;
      ImageView bookCover4 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover4 == null) {
        break missingId;
      }

      id = R.id.bookCover5;
      ImageView bookCover5 = ViewBindings.findChildViewById(rootView, id);
      if (bookCover5 == null) {
        break missingId;
      }

      id = R.id.bookShelfLlt;
      LinearLayout bookShelfLlt = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfLlt == null) {
        break missingId;
      }

      id = R.id.bookShelfNum;
      TextView bookShelfNum = ViewBindings.findChildViewById(rootView, id);
      if (bookShelfNum == null) {
        break missingId;
      }

      id = R.id.more_circle_tv;
      DrawableTextView moreCircleTv = ViewBindings.findChildViewById(rootView, id);
      if (moreCircleTv == null) {
        break missingId;
      }

      id = R.id.shelfRlt;
      RelativeLayout shelfRlt = ViewBindings.findChildViewById(rootView, id);
      if (shelfRlt == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root class would raise ClassCastException.
      ShapeRelativeLayout root = (ShapeRelativeLayout) rootView;

      // The only way out of the labelled block without throwing.
      return new UserInfoBookShelfInfoLayoutBinding((ShapeRelativeLayout) rootView, addedCircleTv,
          bookCover1, bookCover2, bookCover3, bookCover4, bookCover5, bookShelfLlt, bookShelfNum,
          moreCircleTv, shelfRlt, root);
    }
    // Reached only through a break. Converts the numeric ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
