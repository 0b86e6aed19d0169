/*
 * Binds chat_mine_info_circle_footer, a FrameLayout with no child views exposed, so the binding
 * holds only its root. inflate creates the view, and bind checks it for null and casts it.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvalor.module.chat.R;

public final class ChatMineInfoCircleFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ChatMineInfoCircleFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMineInfoCircleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMineInfoCircleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params unless attachToParent is true; in that case
    // the root is added to it, and parent must not be null.
    View root = inflater.inflate(R.layout.chat_mine_info_circle_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMineInfoCircleFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new ChatMineInfoCircleFooterBinding((FrameLayout) rootView);
  }
}
