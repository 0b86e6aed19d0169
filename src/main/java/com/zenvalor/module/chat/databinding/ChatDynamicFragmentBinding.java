/*
 * Binds the chat_dynamic_fragment layout, whose root is itself a RecyclerView, so both fields
 * refer to the same view. The inflate overloads create that view and pass it to bind, which only
 * null-checks, casts and wraps it.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenvalor.module.chat.R;

public final class ChatDynamicFragmentBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * Same object as rootView, exposed under the layout's id-derived name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public ChatDynamicFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind receives the inflated root and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_dynamic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicFragmentBinding bind(@NonNull View rootView) {
    // There is no child lookup here, so this explicit check is what turns a null argument into a
    // NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new ChatDynamicFragmentBinding((RecyclerView) rootView, recyclerView);
  }
}
