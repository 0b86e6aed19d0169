/*
 * Binds one comment reply row: a LinearLayout holding the avatar, name, level and VIP badges,
 * content text, time, like and comment counters, and a more button. bind looks up ten children in
 * a fixed order and returns a binding only when every one is found. The inflate overloads build
 * the view tree first and then call bind.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.lib.emoji.widget.EmojiTextview;
import com.zenvalor.module.chat.R;

/**
 * All eleven fields are final and set once in the constructor, so they keep pointing at the same
 * views for the life of the binding.
 */
public final class ChatCommentReplyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView IvUserVip;

  @NonNull
  public final ImageView commentMore;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final ImageView tvCommentIcon;

  @NonNull
  public final EmojiTextview tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ShapeableImageView tvUserLevel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView userHead;

  /**
   * The constructor stores the views as given and does no lookup; bind is the path that checks the
   * ids.
   */
  public ChatCommentReplyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvUserVip, @NonNull ImageView commentMore, @NonNull TextView tvComment,
      @NonNull ImageView tvCommentIcon, @NonNull EmojiTextview tvContent, @NonNull TextView tvLike,
      @NonNull TextView tvTime, @NonNull ShapeableImageView tvUserLevel,
      @NonNull TextView tvUserName, @NonNull ImageView userHead) {
    this.rootView = rootView;
    this.IvUserVip = IvUserVip;
    this.commentMore = commentMore;
    this.tvComment = tvComment;
    this.tvCommentIcon = tvCommentIcon;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvTime = tvTime;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName = tvUserName;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the row is returned detached, ready to be added by its caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCommentReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the view is added manually below when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.chat_comment_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCommentReplyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view of the wrong class under a matching id fails this assignment with
      // ClassCastException rather than being reported as missing.
      id = R.id.IvUserVip;
      ImageView IvUserVip = ViewBindings.findChildViewById(rootView, id);
      if (IvUserVip == null) {
        break missingId;
      }

      id = R.id.commentMore;
      ImageView commentMore = ViewBindings.findChildViewById(rootView, id);
      if (commentMore == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_icon;
      ImageView tvCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      EmojiTextview tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      ShapeableImageView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userHead;
      ImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null; the cast of the root to
      // LinearLayout is the last check.
      return new ChatCommentReplyItemBinding((LinearLayout) rootView, IvUserVip, commentMore,
          tvComment, tvCommentIcon, tvContent, tvLike, tvTime, tvUserLevel, tvUserName, userHead);
    }
    // Only the last id assigned before the break is named, so with two views missing the message
    // names whichever comes first in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
