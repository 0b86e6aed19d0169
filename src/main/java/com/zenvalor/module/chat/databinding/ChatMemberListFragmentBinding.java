/*
 * Binds chat_member_list_fragment, whose root view is itself a RecyclerView, so rootView and
 * memberRecyclerView refer to one object. With no children to resolve, bind only rejects a null
 * root and casts it.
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

public final class ChatMemberListFragmentBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView memberRecyclerView;

  public ChatMemberListFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView memberRecyclerView) {
    this.rootView = rootView;
    this.memberRecyclerView = memberRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMemberListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMemberListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only through the addView below, and only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_member_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMemberListFragmentBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast unchanged and yield a binding whose
    // fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView memberRecyclerView = (RecyclerView) rootView;

    return new ChatMemberListFragmentBinding((RecyclerView) rootView, memberRecyclerView);
  }
}
