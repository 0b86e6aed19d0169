/*
 * Binds a LinearLayout-rooted item layout whose only required child is a text view, which is
 * looked up under tvMoreReply and exposed as moreReplyText. inflate hands the root to bind, which
 * either builds the binding or throws with the missing id's resource name.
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

import com.zenvalor.module.chat.R;

public final class ChatItemForumReplyMoreViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moreReplyText;

  public ChatItemForumReplyMoreViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreReplyText) {
    this.rootView = rootView;
    this.moreReplyText = moreReplyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemForumReplyMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemForumReplyMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root matching layout parameters without attaching it. addView
    // attaches only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.chat_item_forum_reply_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemForumReplyMoreViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its id if it is missing.
    int id;
    // With a single lookup, a break here can only mean tvMoreReply is absent from the inflated
    // tree.
    missingId: {
      id = R.id.tvMoreReply;
      TextView moreReplyText = ViewBindings.findChildViewById(rootView, id);
      if (moreReplyText == null) {
        break missingId;
      }

      // Assumes the item layout's root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new ChatItemForumReplyMoreViewBinding((LinearLayout) rootView, moreReplyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
