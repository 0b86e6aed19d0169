/*
 * Binds an item layout with a RelativeLayout root and one required child, a ShapeImageView looked
 * up under ivGroupFace and exposed as groupFace. inflate hands the root to bind, which returns the
 * binding or throws with the missing id's resource name. ChatGroupDetailsActivityBinding uses the
 * same id for a CircleImageView, so the view type found depends on which layout the root came
 * from.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeImageView;
import com.zenvalor.module.chat.R;

public final class ChatItemGroupListLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShapeImageView groupFace;

  public ChatItemGroupListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeImageView groupFace) {
    this.rootView = rootView;
    this.groupFace = groupFace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemGroupListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemGroupListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Attaching is left to addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_item_group_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemGroupListLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child; leaves the block with its id if it is missing.
    int id;
    // A break can only follow a failed ivGroupFace lookup, so id then names that view.
    missingId: {
      id = R.id.ivGroupFace;
      ShapeImageView groupFace = ViewBindings.findChildViewById(rootView, id);
      if (groupFace == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout with another root type fails with
      // ClassCastException at this point.
      return new ChatItemGroupListLayoutBinding((RelativeLayout) rootView, groupFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
