/*
 * Binds the top row of a reply thread: a LinearLayout with the author's avatar, name, level and
 * VIP badges, the content, parent comment, time, like count and an all-replies label. Construction
 * goes through inflate into bind, which resolves the ten children in declaration order and stops
 * at the first missing one.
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
 * Shares several ids with the reply item binding, such as tvContent and tv_comment_icon, but this
 * layout has tvAllReplys and tvParentComment where that one has tvComment and commentMore.
 */
public final class ChatCommentReplyTopItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView IvUserVip;

  @NonNull
  public final TextView tvAllReplys;

  @NonNull
  public final ImageView tvCommentIcon;

  @NonNull
  public final EmojiTextview tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvParentComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ShapeableImageView tvUserLevel;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final ImageView userHead;

  /**
   * Views are stored unchecked here; callers that build a binding by hand must pass the right
   * non-null children themselves.
   */
  public ChatCommentReplyTopItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView IvUserVip, @NonNull TextView tvAllReplys, @NonNull ImageView tvCommentIcon,
      @NonNull EmojiTextview tvContent, @NonNull TextView tvLike, @NonNull TextView tvParentComment,
      @NonNull TextView tvTime, @NonNull ShapeableImageView tvUserLevel,
      @NonNull TextView tvUserName, @NonNull ImageView userHead) {
    this.rootView = rootView;
    this.IvUserVip = IvUserVip;
    this.tvAllReplys = tvAllReplys;
    this.tvCommentIcon = tvCommentIcon;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvParentComment = tvParentComment;
    this.tvTime = tvTime;
    this.tvUserLevel = tvUserLevel;
    this.tvUserName = tvUserName;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static ChatCommentReplyTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCommentReplyTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false means the inflater can read the parent's layout params,
    // yet root stays the layout's own top view, which bind requires.
    View root = inflater.inflate(R.layout.chat_comment_reply_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCommentReplyTopItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.IvUserVip;
      ImageView IvUserVip = ViewBindings.findChildViewById(rootView, id);
      if (IvUserVip == null) {
        break missingId;
      }

      id = R.id.tvAllReplys;
      TextView tvAllReplys = ViewBindings.findChildViewById(rootView, id);
      if (tvAllReplys == null) {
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

      // If tvParentComment is absent but the views before it exist, the checks break here with id
      // equal to R.id.tvParentComment.
      id = R.id.tvParentComment;
      TextView tvParentComment = ViewBindings.findChildViewById(rootView, id);
      if (tvParentComment == null) {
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

      // Only after all ten lookups succeed is the root cast and the binding built.
      return new ChatCommentReplyTopItemBinding((LinearLayout) rootView, IvUserVip, tvAllReplys,
          tvCommentIcon, tvContent, tvLike, tvParentComment, tvTime, tvUserLevel, tvUserName,
          userHead);
    }
    // getResourceName gives the full package, type and entry name of the id, which is appended to
    // the message; it throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
