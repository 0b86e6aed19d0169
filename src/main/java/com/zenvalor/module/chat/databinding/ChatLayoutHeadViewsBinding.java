/*
 * Binds chat_layout_head_views, a FrameLayout holding four CircleImageViews, to the fields head1
 * through head4, which map to the ids head_1 through head_4. inflate creates the tree, and bind
 * resolves the four children in numeric order, returning a binding only once all four are found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.module.chat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatLayoutHeadViewsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView head1;

  @NonNull
  public final CircleImageView head2;

  @NonNull
  public final CircleImageView head3;

  @NonNull
  public final CircleImageView head4;

  /**
   * Assigns the views one to one with no validation, so anyone calling this constructor directly
   * must pass the matching children in slot order.
   */
  public ChatLayoutHeadViewsBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView head1, @NonNull CircleImageView head2,
      @NonNull CircleImageView head3, @NonNull CircleImageView head4) {
    this.rootView = rootView;
    this.head1 = head1;
    this.head2 = head2;
    this.head3 = head3;
    this.head4 = head4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutHeadViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutHeadViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent when one is given, but it is added to parent only
    // by the addView step below, when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_layout_head_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutHeadViewsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // For example, a layout missing head_3 and head_4 finds head_1 and head_2, breaks at head_3
    // with id equal to R.id.head_3, and reports only that name.
    missingId: {
      id = R.id.head_1;
      CircleImageView head1 = ViewBindings.findChildViewById(rootView, id);
      if (head1 == null) {
        break missingId;
      }

      id = R.id.head_2;
      CircleImageView head2 = ViewBindings.findChildViewById(rootView, id);
      if (head2 == null) {
        break missingId;
      }

      id = R.id.head_3;
      CircleImageView head3 = ViewBindings.findChildViewById(rootView, id);
      if (head3 == null) {
        break missingId;
      }

      id = R.id.head_4;
      CircleImageView head4 = ViewBindings.findChildViewById(rootView, id);
      if (head4 == null) {
        break missingId;
      }

      return new ChatLayoutHeadViewsBinding((FrameLayout) rootView, head1, head2, head3, head4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
