/*
 * Binds the chat_dynamic_commont_item layout, whose root is a LinearLayout, to fourteen typed
 * child views. inflate builds the tree, optionally attaches it to the given parent, and passes the
 * root to bind. bind looks up every id in a fixed order and constructs the binding only when all
 * fourteen are present; otherwise it throws naming the first missing one. Once built, each field
 * keeps the same view for the life of the binding.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.base.widget.UserInfoView;
import com.zenvalor.base.widget.view.NoScrollRecycleView;
import com.zenvalor.lib.emoji.widget.EmojiTextview;
import com.zenvalor.module.chat.R;

public final class ChatDynamicCommontItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the id ivCommentGood; several fields here are named differently from their ids, so
   * map them through bind.
   */
  @NonNull
  public final ImageView commentGoodIcon;

  @NonNull
  public final ImageView commentTypeIcon;

  @NonNull
  public final LinearLayout commentTypeLayout;

  @NonNull
  public final NoScrollRecycleView mReplyRecycle;

  /**
   * rlInfo and rlinfo are two distinct views that differ only in letter case: rlInfo is a
   * RelativeLayout from the id rl_info, and rlinfo is a UserInfoView from the id rlInfo.
   */
  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final UserInfoView rlinfo;

  @NonNull
  public final TextView tvComment;

  /**
   * An ImageView despite the tv prefix, filled from the id tv_comment_icon, so TextView calls do
   * not apply to it.
   */
  @NonNull
  public final ImageView tvCommentIcon;

  /**
   * Typed as EmojiTextview, so bind throws ClassCastException instead of a missing-id error if the
   * tvContent view in the layout is another class.
   */
  @NonNull
  public final EmojiTextview tvContent;

  @NonNull
  public final TextView tvFloor;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final HeadCircleImageView userHead;

  @NonNull
  public final View viewLineBottom;

  /**
   * Takes all fourteen views with no checks of its own, so building a binding directly skips the
   * guarantee that bind gives.
   */
  public ChatDynamicCommontItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentGoodIcon, @NonNull ImageView commentTypeIcon,
      @NonNull LinearLayout commentTypeLayout, @NonNull NoScrollRecycleView mReplyRecycle,
      @NonNull RelativeLayout rlInfo, @NonNull UserInfoView rlinfo, @NonNull TextView tvComment,
      @NonNull ImageView tvCommentIcon, @NonNull EmojiTextview tvContent,
      @NonNull TextView tvFloor, @NonNull TextView tvLike, @NonNull TextView tvTime,
      @NonNull HeadCircleImageView userHead, @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.commentGoodIcon = commentGoodIcon;
    this.commentTypeIcon = commentTypeIcon;
    this.commentTypeLayout = commentTypeLayout;
    this.mReplyRecycle = mReplyRecycle;
    this.rlInfo = rlInfo;
    this.rlinfo = rlinfo;
    this.tvComment = tvComment;
    this.tvCommentIcon = tvCommentIcon;
    this.tvContent = tvContent;
    this.tvFloor = tvFloor;
    this.tvLike = tvLike;
    this.tvTime = tvTime;
    this.userHead = userHead;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicCommontItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicCommontItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the item root rather than the parent, so bind receives
    // the LinearLayout it expects.
    View root = inflater.inflate(R.layout.chat_dynamic_commont_item, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes
    // false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicCommontItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Each lookup overwrites id before it runs, so a break leaves id holding the one that returned
    // null, and the later lookups are skipped.
    missingId: {
      id = R.id.ivCommentGood;
      ImageView commentGoodIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentGoodIcon == null) {
        break missingId;
      }

      id = R.id.ivCommentType;
      ImageView commentTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentTypeIcon == null) {
        break missingId;
      }

      id = R.id.llCommentType;
      LinearLayout commentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentTypeLayout == null) {
        break missingId;
      }

      id = R.id.mReplyRecycle;
      NoScrollRecycleView mReplyRecycle = ViewBindings.findChildViewById(rootView, id);
      if (mReplyRecycle == null) {
        break missingId;
      }

      // Both ids must be present: rl_info is checked before rlInfo, so a layout lacking both
      // reports rl_info.
      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      UserInfoView rlinfo = ViewBindings.findChildViewById(rootView, id);
      if (rlinfo == null) {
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

      id = R.id.tvFloor;
      TextView tvFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvFloor == null) {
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

      id = R.id.userHead;
      HeadCircleImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.viewLineBottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups succeed; the cast to LinearLayout throws if the root
      // passed in is another type.
      return new ChatDynamicCommontItemBinding((LinearLayout) rootView, commentGoodIcon,
          commentTypeIcon, commentTypeLayout, mReplyRecycle, rlInfo, rlinfo, tvComment,
          tvCommentIcon, tvContent, tvFloor, tvLike, tvTime, userHead, viewLineBottom);
    }
    // Converts the int id into its full resource name, so the exception says which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
