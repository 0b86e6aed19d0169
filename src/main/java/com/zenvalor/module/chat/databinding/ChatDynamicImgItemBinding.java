/*
 * Binds the chat_dynamic_img_item layout, whose root is a single ImageView, so rootView and image
 * are the same object. inflate builds the view and bind only null-checks, casts and wraps it.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvalor.module.chat.R;

public final class ChatDynamicImgItemBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  /**
   * Alias of rootView under the layout's id-derived name.
   */
  @NonNull
  public final ImageView image;

  public ChatDynamicImgItemBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind must receive the inflated ImageView and not the parent, so attaching is done by hand. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_dynamic_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicImgItemBinding bind(@NonNull View rootView) {
    // Reports a null argument explicitly, since no child lookup exists to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView.
    ImageView image = (ImageView) rootView;

    return new ChatDynamicImgItemBinding((ImageView) rootView, image);
  }
}
