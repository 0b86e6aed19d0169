/*
 * Gives typed access to the seven children of the chat_dynamic_layout layout under a LinearLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind looks the
 * children up by id in a fixed order and throws with the first missing id, or else builds the
 * binding. Apart from having no emptyViewBottom, it uses the same ids as ChatDynamicItemBinding,
 * and rv_image is accepted as any RecyclerView.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.lib.emoji.widget.EmojiTextview;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.widget.HeadInfoView;

public final class ChatDynamicLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.btn_comment.
   */
  @NonNull
  public final TextView commentButton;

  @NonNull
  public final TextView likeButton;

  /**
   * Looked up by R.id.rv_image; any RecyclerView subclass matches.
   */
  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView timeText;

  /**
   * Looked up by R.id.v_emoji_text and must be an EmojiTextview.
   */
  @NonNull
  public final EmojiTextview emojiText;

  @NonNull
  public final HeadInfoView headInfo;

  public ChatDynamicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentButton, @NonNull TextView likeButton,
      @NonNull RecyclerView imageList, @NonNull TextView commentText,
      @NonNull TextView timeText, @NonNull EmojiTextview emojiText,
      @NonNull HeadInfoView headInfo) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.likeButton = likeButton;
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
  public static ChatDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; attaching follows by hand and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this block skips the constructor call. The code after it reads id, which at
    // that point holds the first id whose lookup failed, and throws with that id's resource name.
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

      id = R.id.rv_image;
      // A view with this id that is not a RecyclerView throws ClassCastException here rather than
      // yielding null.
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all seven lookups succeeded.
      return new ChatDynamicLayoutBinding((LinearLayout) rootView, commentButton, likeButton,
          imageList, commentText, timeText, emojiText, headInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
