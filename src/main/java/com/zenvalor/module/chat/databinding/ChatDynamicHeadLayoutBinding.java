/*
 * Gives typed access to the eight child views of the chat_dynamic_head_layout layout, all held
 * under a LinearLayout root. The inflate overloads inflate the layout and hand the root to bind.
 * bind finds each child by id in declaration order and constructs the binding only if none is
 * missing. Field names differ from the ids they come from. The mapping is set in bind, and each
 * field's type is the class the layout element with that id must have.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.module.chat.R;

public final class ChatDynamicHeadLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.iv_crown.
   */
  @NonNull
  public final ShapeableImageView crownImage;

  @NonNull
  public final ShapeableImageView headImage;

  @NonNull
  public final ShapeableImageView medalImage;

  @NonNull
  public final ShapeableImageView vipImage;

  /**
   * Looked up by R.id.layout_head and must be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout headLayout;

  /**
   * Looked up by R.id.tv_author and must be a ShapeTextView.
   */
  @NonNull
  public final ShapeTextView authorText;

  /**
   * Looked up by R.id.tv_level, yet typed ShapeableImageView, so the element with that id must be
   * that image class.
   */
  @NonNull
  public final ShapeableImageView levelImage;

  @NonNull
  public final TextView nameText;

  public ChatDynamicHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView crownImage, @NonNull ShapeableImageView headImage,
      @NonNull ShapeableImageView medalImage, @NonNull ShapeableImageView vipImage,
      @NonNull RelativeLayout headLayout, @NonNull ShapeTextView authorText,
      @NonNull ShapeableImageView levelImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.crownImage = crownImage;
    this.headImage = headImage;
    this.medalImage = medalImage;
    this.vipImage = vipImage;
    this.headLayout = headLayout;
    this.authorText = authorText;
    this.levelImage = levelImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the inflated root, which bind needs. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_dynamic_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicHeadLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves id set to the first id whose lookup returned null, and the code after the
    // block turns it into the exception message. If, say, the first three lookups succeed and
    // iv_vip is absent, the message names R.id.iv_vip.
    missingId: {
      id = R.id.iv_crown;
      // Generic lookup: a view found with this id but of another class throws ClassCastException
      // at this assignment.
      ShapeableImageView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ShapeableImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.iv_medal;
      ShapeableImageView medalImage = ViewBindings.findChildViewById(rootView, id);
      if (medalImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ShapeableImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.layout_head;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.tv_author;
      ShapeTextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tv_level;
      ShapeableImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Runs only after all eight lookups returned non-null views.
      return new ChatDynamicHeadLayoutBinding((LinearLayout) rootView, crownImage, headImage,
          medalImage, vipImage, headLayout, authorText, levelImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
