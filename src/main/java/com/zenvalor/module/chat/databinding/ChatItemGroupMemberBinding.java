/*
 * Wraps the chat_item_group_member layout so callers reach its LinearLayout root and five child
 * views through final fields instead of repeated lookups. A binding comes from inflate, which
 * inflates the layout and hands the root to bind, or from bind directly on a view that already
 * holds the layout. bind resolves every child before building the object, so a binding it returns
 * never holds a null field; a missing child stops it with a NullPointerException naming that
 * child's resource id.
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

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatItemGroupMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreMenu;

  @NonNull
  public final CircleImageView ivUserHead;

  @NonNull
  public final RoundTextView tvFlow;

  @NonNull
  public final RoundTextView tvRoomOwner;

  @NonNull
  public final TextView tvUserName;

  public ChatItemGroupMemberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreMenu,
      @NonNull CircleImageView ivUserHead, @NonNull RoundTextView tvFlow,
      @NonNull RoundTextView tvRoomOwner, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivMoreMenu = ivMoreMenu;
    this.ivUserHead = ivUserHead;
    this.tvFlow = tvFlow;
    this.tvRoomOwner = tvRoomOwner;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still inflating with attachToRoot false lets LayoutInflater build
    // layout params for root from parent, yet leaves adding the view to this method; a true
    // attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.chat_item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGroupMemberBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in the order ivMoreMenu, iv_user_head, tvFlow, tvRoomOwner, tvUserName, and
    // the first null leaves the block with id still set to that view's id, so only the first
    // missing view is named even if several are absent.
    missingId: {
      id = R.id.ivMoreMenu;
      ImageView ivMoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreMenu == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      CircleImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tvFlow;
      RoundTextView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tvRoomOwner;
      RoundTextView tvRoomOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomOwner == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ChatItemGroupMemberBinding((LinearLayout) rootView, ivMoreMenu, ivUserHead, tvFlow,
          tvRoomOwner, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
