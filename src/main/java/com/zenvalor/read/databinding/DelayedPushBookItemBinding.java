/*
 * Binds the delayed_push_book_item layout into final fields: a LinearLayout root with a cover
 * image, name, description and score texts, a tag flow and an add button. Both inflate overloads
 * call bind, which finds seven children by id in order and fails with the name of the first
 * missing id. The root is exposed twice, as rootView and as llContent, and both point to the same
 * object.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.flowlayout.TagFlowLayout;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class DelayedPushBookItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundTextView addBookSelf;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final FrameLayout llBook;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final TextView tvBookDesc;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvBookScore;

  public DelayedPushBookItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView addBookSelf, @NonNull ImageView ivCover, @NonNull FrameLayout llBook,
      @NonNull LinearLayout llContent, @NonNull TagFlowLayout tagFlowLayout,
      @NonNull TextView tvBookDesc, @NonNull TextView tvBookName, @NonNull TextView tvBookScore) {
    this.rootView = rootView;
    this.addBookSelf = addBookSelf;
    this.ivCover = ivCover;
    this.llBook = llBook;
    this.llContent = llContent;
    this.tagFlowLayout = tagFlowLayout;
    this.tvBookDesc = tvBookDesc;
    this.tvBookName = tvBookName;
    this.tvBookScore = tvBookScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelayedPushBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelayedPushBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only contributes layout params. With
    // attachToParent true and a null parent, addView fails.
    View root = inflater.inflate(R.layout.delayed_push_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelayedPushBookItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the throw below, carrying whichever id was set just
    // before the failed lookup.
    missingId: {
      // Resource ids here use underscores (add_book_self, ll_book) while the fields are camel
      // case, so a missing view is reported by its layout id, not its field name.
      id = R.id.add_book_self;
      RoundTextView addBookSelf = ViewBindings.findChildViewById(rootView, id);
      if (addBookSelf == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_book;
      FrameLayout llBook = ViewBindings.findChildViewById(rootView, id);
      if (llBook == null) {
        break missingId;
      }

      // llContent is the root itself rather than a child lookup, so id is not updated and this
      // step has no failure path. A root that is not a LinearLayout throws ClassCastException
      // here, before tagFlowLayout is searched.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tagFlowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tvBookDesc;
      TextView tvBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesc == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvBookScore;
      TextView tvBookScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBookScore == null) {
        break missingId;
      }

      // rootView and llContent receive the same LinearLayout, so changes made through either field
      // affect the one root.
      return new DelayedPushBookItemBinding((LinearLayout) rootView, addBookSelf, ivCover, llBook,
          llContent, tagFlowLayout, tvBookDesc, tvBookName, tvBookScore);
    }
    // For example, with tvBookName absent the text reads "Missing required view with ID: "
    // followed by the package:id/tvBookName name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
