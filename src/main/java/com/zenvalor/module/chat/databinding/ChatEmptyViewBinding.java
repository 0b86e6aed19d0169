/*
 * Gives typed access to the three children of the chat_empty_view layout, held in a LinearLayout
 * root. The inflate overloads inflate the layout and pass its root to bind. bind checks each child
 * in order and throws with the first missing id; only when all three exist does it build the
 * binding.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;

public final class ChatEmptyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.btn_loading_retry and must be a RoundTextView.
   */
  @NonNull
  public final RoundTextView retryButton;

  /**
   * Looked up by R.id.ivLoadingIcon and must be a LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView loadingIcon;

  /**
   * Looked up by R.id.tv_loading_, with the id spelled exactly as it stands.
   */
  @NonNull
  public final TextView loadingText;

  public ChatEmptyViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView retryButton, @NonNull LottieAnimationView loadingIcon,
      @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.loadingIcon = loadingIcon;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, reaches bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // On a break, id identifies the failing lookup. For example, if btn_loading_retry is found but
    // ivLoadingIcon is absent, the message names R.id.ivLoadingIcon and the third lookup never
    // runs.
    missingId: {
      id = R.id.btn_loading_retry;
      RoundTextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.ivLoadingIcon;
      LottieAnimationView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_loading_;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChatEmptyViewBinding((LinearLayout) rootView, retryButton, loadingIcon,
          loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
