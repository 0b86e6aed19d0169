/*
 * Binds a LinearLayout-rooted item layout whose single required child, looked up under tvReply, is
 * an EmojiTextview exposed as replyText. Both inflate overloads pass the root to bind, which
 * returns the binding or throws naming tvReply when that child is missing.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.lib.emoji.widget.EmojiTextview;
import com.zenvalor.module.chat.R;

public final class ChatItemForumReplyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmojiTextview replyText;

  public ChatItemForumReplyViewBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiTextview replyText) {
    this.rootView = rootView;
    this.replyText = replyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemForumReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemForumReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters even when not attaching. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.chat_item_forum_reply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemForumReplyViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its id if it is missing.
    int id;
    // Only one lookup sits in the block, so reaching the code after it always means tvReply was
    // not found.
    missingId: {
      id = R.id.tvReply;
      EmojiTextview replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only here, after the child lookup succeeds.
      return new ChatItemForumReplyViewBinding((LinearLayout) rootView, replyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
