package com.zenvalor.module.square.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.module.square.R;

/**
 * Binding for R.layout.square_comment_dialog_fragment: the replies to a Q&A answer with a reply bar.
 */
public final class SquareCommentDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final StatusLayout mStatusLayout;

  @NonNull
  public final LinearLayout replyLayout;

  @NonNull
  public final TextView tvReplyHint;

  private SquareCommentDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull RecyclerView mRecyclerView,
      @NonNull StatusLayout mStatusLayout,
      @NonNull LinearLayout replyLayout,
      @NonNull TextView tvReplyHint) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mRecyclerView = mRecyclerView;
    this.mStatusLayout = mStatusLayout;
    this.replyLayout = replyLayout;
    this.tvReplyHint = tvReplyHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.square_comment_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareCommentDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mStatusLayout;
      StatusLayout mStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mStatusLayout == null) {
        break missingId;
      }

      id = R.id.replyLayout;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.tvReplyHint;
      TextView tvReplyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyHint == null) {
        break missingId;
      }

      return new SquareCommentDialogFragmentBinding((FrameLayout) rootView, ivClose, mRecyclerView, mStatusLayout, replyLayout, tvReplyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
