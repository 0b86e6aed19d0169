/*
 * Binds the chat_dialog_more layout, whose root is a RoundRelativeLayout, to four typed child
 * views. inflate creates the tree and passes its root to bind. bind resolves each child by id and
 * builds the binding only when all four are found; otherwise it throws with the missing id's
 * resource name.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.RoundRelativeLayout;
import com.zenvalor.module.chat.R;

public final class ChatDialogMoreBinding implements ViewBinding {
  @NonNull
  public final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final TextView tvDeleteMember;

  @NonNull
  public final TextView tvFollowMember;

  /**
   * Held as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  public ChatDialogMoreBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView ivCloseDialog,
      @NonNull TextView tvDeleteMember, @NonNull TextView tvFollowMember,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCloseDialog = ivCloseDialog;
    this.tvDeleteMember = tvDeleteMember;
    this.tvFollowMember = tvFollowMember;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; because false is passed, the returned view
    // is the dialog root, which bind needs to cast.
    View root = inflater.inflate(R.layout.chat_dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogMoreBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Checks run in the order ivCloseDialog, tvDeleteMember, tvFollowMember, viewLine, and the
    // first one that is absent is the id named in the error.
    missingId: {
      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.tvDeleteMember;
      TextView tvDeleteMember = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteMember == null) {
        break missingId;
      }

      id = R.id.tvFollowMember;
      TextView tvFollowMember = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowMember == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast needs the root to be a RoundRelativeLayout, so binding a different layout fails
      // with ClassCastException even if all four ids exist.
      return new ChatDialogMoreBinding((RoundRelativeLayout) rootView, ivCloseDialog,
          tvDeleteMember, tvFollowMember, viewLine);
    }
    // This line runs only when the labeled block is left by a break, so id still holds the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
