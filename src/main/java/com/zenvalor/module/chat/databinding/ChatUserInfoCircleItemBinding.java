/*
 * Binds a single circle item layout, a RelativeLayout root holding one ShapeableImageView. Inflate
 * builds the layout, and bind checks for that image view. Bind either returns a binding or throws
 * a NullPointerException naming the view's resource id.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.module.chat.R;

public final class ChatUserInfoCircleItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView userCircleFace;

  public ChatUserInfoCircleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView userCircleFace) {
    this.rootView = rootView;
    this.userCircleFace = userCircleFace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserInfoCircleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserInfoCircleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_user_info_circle_item, parent, false);
    // Attaches only when asked. With attachToParent set to true, a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserInfoCircleItemBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing.
    int id;
    missingId: {
      // findChildViewById searches below the root and not the root itself, so the face image must
      // be a descendant of the RelativeLayout.
      id = R.id.user_circle_face;
      ShapeableImageView userCircleFace = ViewBindings.findChildViewById(rootView, id);
      if (userCircleFace == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException instead of
      // the missing-view error.
      return new ChatUserInfoCircleItemBinding((RelativeLayout) rootView, userCircleFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
