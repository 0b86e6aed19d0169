/*
 * Binds chat_noloading_empty_view, a LinearLayout with an ImageView and a TextView, into a binding
 * with a final field for each. inflate builds the tree, and bind finds both children by id,
 * returning the binding only when both exist and otherwise throwing a NullPointerException that
 * names the missing id.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.module.chat.R;

public final class ChatNoloadingEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final TextView tvLoading;

  public ChatNoloadingEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLoadingIcon, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivLoadingIcon = ivLoadingIcon;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatNoloadingEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNoloadingEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only here, when attachToParent is true, so parent must then be
    // non-null; otherwise parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.chat_noloading_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNoloadingEmptyViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivLoadingIcon;
      ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      // tvLoading is looked up only after ivLoadingIcon is found, so when both are absent the
      // error names ivLoadingIcon.
      id = R.id.tv_loading_;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException at this cast.
      return new ChatNoloadingEmptyViewBinding((LinearLayout) rootView, ivLoadingIcon, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
