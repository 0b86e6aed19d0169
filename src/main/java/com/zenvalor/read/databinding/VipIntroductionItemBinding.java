/*
 * Binds the vip_introduction_item layout, a ConstraintLayout root with two TextViews and an
 * ImageView, to final fields. Both inflate overloads end in bind. bind resolves the three children
 * in a fixed order and either returns the binding or throws a NullPointerException carrying the
 * resource name of the first missing id.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class VipIntroductionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView noAdImage;

  @NonNull
  public final TextView readNoAdText;

  public VipIntroductionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentText, @NonNull ImageView noAdImage,
      @NonNull TextView readNoAdText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.noAdImage = noAdImage;
    this.readNoAdText = readNoAdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipIntroductionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipIntroductionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater so the view gets the parent's layout params. It is added
    // only by the explicit addView below, and only when asked.
    View root = inflater.inflate(R.layout.vip_introduction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipIntroductionItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // id is reassigned before each lookup so that, on a break, it holds the one that failed. For
    // example, with content_tv and no_ad_img present but read_book_noad_tv absent, the message
    // ends with read_book_noad_tv.
    missingId: {
      id = R.id.content_tv;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.no_ad_img;
      ImageView noAdImage = ViewBindings.findChildViewById(rootView, id);
      if (noAdImage == null) {
        break missingId;
      }

      id = R.id.read_book_noad_tv;
      TextView readNoAdText = ViewBindings.findChildViewById(rootView, id);
      if (readNoAdText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails with
      // ClassCastException after all lookups succeed.
      return new VipIntroductionItemBinding((ConstraintLayout) rootView, contentText, noAdImage,
          readNoAdText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
