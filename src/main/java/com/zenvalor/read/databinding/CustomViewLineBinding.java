/*
 * Wraps a layout whose root view is itself a single TextView, so the root and the one exposed
 * field are the same object. Callers either inflate the layout through the inflate overloads or
 * pass an existing view to bind, and both paths end in bind, which does the cast.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvalor.read.R;

public final class CustomViewLineBinding implements ViewBinding {
  @NonNull
  public final TextView lineText;

  public CustomViewLineBinding(@NonNull TextView rootView) {
    this.lineText = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return lineText;
  }

  @NonNull
  public static CustomViewLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomViewLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_view_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomViewLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException, because no child lookup is
    // done first.
    return new CustomViewLineBinding((TextView) rootView);
  }
}
