/*
 * Binds the detail_honor_layout layout, a RelativeLayout root with one TextView, into final
 * fields. Both inflate overloads end in bind, which builds the binding only when honor_tv is found
 * below the root.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class DetailHonorLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView honorTv;

  public DetailHonorLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView honorTv) {
    this.rootView = rootView;
    this.honorTv = honorTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailHonorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent yields a root with no container layout params, left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHonorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches with addView only when asked. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.detail_honor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHonorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.honor_tv;
      TextView honorTv = ViewBindings.findChildViewById(rootView, id);
      if (honorTv == null) {
        break missingId;
      }

      return new DetailHonorLayoutBinding((RelativeLayout) rootView, honorTv);
    }
    // Reached only through the break; getResourceName turns the honor_tv id into its
    // package:id/honor_tv name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
