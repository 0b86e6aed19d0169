/*
 * Gives typed access to the eight children of the chat_dynamic_item layout under a LinearLayout
 * root. The inflate overloads inflate the layout and pass its root to bind, which resolves each
 * child by id in a fixed order. It throws on the first missing one and otherwise builds the
 * binding. The view set matches ChatDynamicLayoutBinding except that this layout adds
 * emptyViewBottom and requires rv_image to be a NoTouchRecyclerView.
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

import com.zenvalor.base.widget.view.NoTouchRecyclerView;
import com.zenvalor.lib.emoji.widget.EmojiTextview;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.widget.HeadInfoView;

public final class ChatDynamicItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.btn_comment and required to be a TextView.
   */
  @NonNull
  public final TextView commentButton;

  @NonNull
  public final TextView likeButton;

  /**
   * Typed as plain View, so any view class with R.id.emptyViewBottom satisfies the lookup.
   */
  @NonNull
  public final View emptyViewBottom;

  /**
   * Looked up by R.id.rv_image. The element must be a NoTouchRecyclerView, not merely a
   * RecyclerView.
   */
  @NonNull
  public final NoTouchRecyclerView imageList;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final EmojiTextview emojiText;

  /**
   * Looked up by R.id.v_head and must be a HeadInfoView.
   */
  @NonNull
  public final HeadInfoView headInfo;

  public ChatDynamicItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentButton, @NonNull TextView likeButton,
      @NonNull View emptyViewBottom, @NonNull NoTouchRecyclerView imageList,
      @NonNull TextView commentText, @NonNull TextView timeText,
      @NonNull EmojiTextview emojiText, @NonNull HeadInfoView headInfo) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.likeButton = likeButton;
    this.emptyViewBottom = emptyViewBottom;
    this.imageList = imageList;
    this.commentText = commentText;
    this.timeText = timeText;
    this.emojiText = emojiText;
    this.headInfo = headInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attach is false. A true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.chat_dynamic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so on a break id names the first view not found.
    // For example, if btn_comment and btn_like are present but emptyViewBottom is not, the thrown
    // message carries the resource name for R.id.emptyViewBottom.
    missingId: {
      id = R.id.btn_comment;
      TextView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.btn_like;
      TextView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.emptyViewBottom;
      View emptyViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewBottom == null) {
        break missingId;
      }

      id = R.id.rv_image;
      // The inferred type makes this lookup throw ClassCastException if the view with this id is a
      // plain RecyclerView.
      NoTouchRecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.v_emoji_text;
      EmojiTextview emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.v_head;
      HeadInfoView headInfo = ViewBindings.findChildViewById(rootView, id);
      if (headInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChatDynamicItemBinding((LinearLayout) rootView, commentButton, likeButton,
          emptyViewBottom, imageList, commentText, timeText, emojiText, headInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
