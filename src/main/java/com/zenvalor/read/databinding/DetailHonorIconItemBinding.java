/*
 * Binds the detail_honor_icon_item layout, a LinearLayout root with one ImageView, into final
 * fields. inflate creates the view and passes it to bind, which requires the honor_icon child and
 * otherwise throws with its resource name.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class DetailHonorIconItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView honorIcon;

  public DetailHonorIconItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView honorIcon) {
    this.rootView = rootView;
    this.honorIcon = honorIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailHonorIconItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHonorIconItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView only when asked, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.detail_honor_icon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHonorIconItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from the single lookup breaks to the throw with id still set to honor_icon.
    missingId: {
      id = R.id.honor_icon;
      ImageView honorIcon = ViewBindings.findChildViewById(rootView, id);
      if (honorIcon == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new DetailHonorIconItemBinding((LinearLayout) rootView, honorIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
