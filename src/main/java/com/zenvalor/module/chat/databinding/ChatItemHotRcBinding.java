/*
 * Binds chat_item_hot_rc, a LinearLayout holding a ShapeableImageView and a TextView, into a
 * binding whose final fields give direct access to both. inflate produces the view tree and
 * forwards its root to bind, which looks up the two children and returns a binding only when both
 * exist.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.module.chat.R;

public final class ChatItemHotRcBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivGroupFace;

  @NonNull
  public final TextView tvName;

  public ChatItemHotRcBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivGroupFace, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivGroupFace = ivGroupFace;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemHotRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemHotRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachment is done by hand below, the root is added to parent only when
    // attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.chat_item_hot_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemHotRcBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // ivGroupFace is looked up before tvName, so when both are missing the exception names
    // ivGroupFace.
    missingId: {
      id = R.id.ivGroupFace;
      ShapeableImageView ivGroupFace = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupFace == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ChatItemHotRcBinding((LinearLayout) rootView, ivGroupFace, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
