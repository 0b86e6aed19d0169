/*
 * Binds the chat_item_home_view layout, exposing its RelativeLayout root and seven children,
 * including a LayoutHeadViews, as typed final fields. inflate builds the view tree and passes its
 * root to bind; bind can also be called alone on a view that already contains the layout. All
 * seven lookups must succeed before the constructor runs, so bind either returns a binding with
 * every field set or throws.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.widget.LayoutHeadViews;

public final class ChatItemHomeViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivGroupFace;

  @NonNull
  public final ImageView ivHeadBg;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final LayoutHeadViews joinUserHeadView;

  @NonNull
  public final MediumBoldTextView tvGroupName;

  @NonNull
  public final ShapeTextView tvGroupTypeName;

  @NonNull
  public final TextView tvJoinMemberSize;

  /**
   * Takes the views as given, with no lookup or check of its own; bind supplies them only after
   * confirming that each one exists.
   */
  public ChatItemHomeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivGroupFace, @NonNull ImageView ivHeadBg,
      @NonNull ImageView ivLive, @NonNull LayoutHeadViews joinUserHeadView,
      @NonNull MediumBoldTextView tvGroupName, @NonNull ShapeTextView tvGroupTypeName,
      @NonNull TextView tvJoinMemberSize) {
    this.rootView = rootView;
    this.ivGroupFace = ivGroupFace;
    this.ivHeadBg = ivHeadBg;
    this.ivLive = ivLive;
    this.joinUserHeadView = joinUserHeadView;
    this.tvGroupName = tvGroupName;
    this.tvGroupTypeName = tvGroupTypeName;
    this.tvJoinMemberSize = tvJoinMemberSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and addView is called separately, so the inflater can
    // still read parent's layout params while the attach step stays under this method's control;
    // true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.chat_item_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemHomeViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The seven ids are checked top to bottom; if, say, ivLive and tvGroupName are both absent,
    // the block exits at ivLive and the message names only that id.
    missingId: {
      id = R.id.ivGroupFace;
      ShapeableImageView ivGroupFace = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupFace == null) {
        break missingId;
      }

      id = R.id.ivHeadBg;
      ImageView ivHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadBg == null) {
        break missingId;
      }

      id = R.id.ivLive;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.joinUserHeadView;
      LayoutHeadViews joinUserHeadView = ViewBindings.findChildViewById(rootView, id);
      if (joinUserHeadView == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      MediumBoldTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupTypeName;
      ShapeTextView tvGroupTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTypeName == null) {
        break missingId;
      }

      id = R.id.tvJoinMemberSize;
      TextView tvJoinMemberSize = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMemberSize == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new ChatItemHomeViewBinding((RelativeLayout) rootView, ivGroupFace, ivHeadBg, ivLive,
          joinUserHeadView, tvGroupName, tvGroupTypeName, tvJoinMemberSize);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message shows the layout's id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
