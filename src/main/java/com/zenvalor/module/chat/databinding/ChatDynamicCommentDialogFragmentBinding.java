/*
 * Binds the chat_dynamic_comment_dialog_fragment layout, whose root is a LinearLayout, to five
 * child views. The inflate overloads build the tree and pass its root to bind. bind resolves each
 * child by id and constructs the binding once all are found, or throws naming the first missing
 * id. The fields are final and set only through the constructor.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;

public final class ChatDynamicCommentDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the id etComment, and typed as RoundTextView, so both the field name and the
   * layout id must be known to trace this view between code and XML.
   */
  @NonNull
  public final RoundTextView commentEditText;

  /**
   * Filled from the id ivHideDialog; the field name and the id differ.
   */
  @NonNull
  public final ImageView hideInputDialog;

  @NonNull
  public final LinearLayout llEtComment;

  @NonNull
  public final RecyclerView mRecycleView;

  /**
   * Typed as the project's StatusLayout, so bind fails with ClassCastException rather than a
   * missing-id error if the view with id mStatusLayout is some other class.
   */
  @NonNull
  public final StatusLayout mStatusLayout;

  public ChatDynamicCommentDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView commentEditText, @NonNull ImageView hideInputDialog,
      @NonNull LinearLayout llEtComment, @NonNull RecyclerView mRecycleView,
      @NonNull StatusLayout mStatusLayout) {
    this.rootView = rootView;
    this.commentEditText = commentEditText;
    this.hideInputDialog = hideInputDialog;
    this.llEtComment = llEtComment;
    this.mRecycleView = mRecycleView;
    this.mStatusLayout = mStatusLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than the parent, which is the view bind
    // expects to cast to LinearLayout.
    View root = inflater.inflate(R.layout.chat_dynamic_comment_dialog_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicCommentDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups run etComment, ivHideDialog, llEtComment, mRecycleView, mStatusLayout, and stop at
    // the first null; for example, if only mRecycleView is absent, the first three succeed and the
    // error names mRecycleView.
    missingId: {
      id = R.id.etComment;
      RoundTextView commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.ivHideDialog;
      ImageView hideInputDialog = ViewBindings.findChildViewById(rootView, id);
      if (hideInputDialog == null) {
        break missingId;
      }

      id = R.id.llEtComment;
      LinearLayout llEtComment = ViewBindings.findChildViewById(rootView, id);
      if (llEtComment == null) {
        break missingId;
      }

      id = R.id.mRecycleView;
      RecyclerView mRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (mRecycleView == null) {
        break missingId;
      }

      id = R.id.mStatusLayout;
      StatusLayout mStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mStatusLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups return views; the root must be a LinearLayout for the
      // cast to succeed.
      return new ChatDynamicCommentDialogFragmentBinding((LinearLayout) rootView, commentEditText,
          hideInputDialog, llEtComment, mRecycleView, mStatusLayout);
    }
    // Only reached through a break, so id holds the lookup that failed, and its resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
