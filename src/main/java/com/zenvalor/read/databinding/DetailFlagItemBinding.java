/*
 * Binds the detail_flag_item layout, a FrameLayout root holding one ShapeTextView, and exposes
 * both as final fields. Both inflate overloads go through bind, which fails with the child's
 * resource name if the child is absent.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.read.R;

public final class DetailFlagItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeTextView detailFlagStv;

  public DetailFlagItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeTextView detailFlagStv) {
    this.rootView = rootView;
    this.detailFlagStv = detailFlagStv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFlagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFlagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only shapes the layout params. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.detail_flag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFlagItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the block has a single exit: a missing detail_flag_stv leaves id at that
    // value and reaches the throw.
    missingId: {
      id = R.id.detail_flag_stv;
      ShapeTextView detailFlagStv = ViewBindings.findChildViewById(rootView, id);
      if (detailFlagStv == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DetailFlagItemBinding((FrameLayout) rootView, detailFlagStv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
