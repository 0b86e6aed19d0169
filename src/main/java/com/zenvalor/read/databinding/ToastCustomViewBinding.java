/*
 * Binds the toast_custom_view layout, whose root is a single RoundTextView stored as both rootView
 * and textView. There are no child lookups, so bind only checks the root for null and casts it.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

import java.util.Objects;

public final class ToastCustomViewBinding implements ViewBinding {
  @NonNull
  public final RoundTextView rootView;

  @NonNull
  public final RoundTextView textView;

  public ToastCustomViewBinding(@NonNull RoundTextView rootView,
      @NonNull RoundTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RoundTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.toast_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomViewBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed and leave both fields null, so it is
    // rejected here with a NullPointerException carrying "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException when the root is a view of another type.
    RoundTextView textView = (RoundTextView) rootView;

    return new ToastCustomViewBinding(textView, textView);
  }
}
