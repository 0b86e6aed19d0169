/*
 * Holds the views of the reply-sheet layout. inflate() builds the view tree, then bind() finds
 * each required view and throws if one is absent, so every public field is non-null once built.
 * The root must be a FrameLayout, since bind() casts it to one.
 */
package io.legado.app.databinding;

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
import com.zenvalor.read.R;

/**
 * Binding for R.layout.reader_book_comment_dialog_fragment: a sheet of replies with a reply bar.
 */
public final class ReaderBookCommentDialogFragmentBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHideDialog;

  @NonNull
  public final RecyclerView mRecycleView;

  @NonNull
  public final StatusLayout mStatusLayout;

  @NonNull
  public final LinearLayout llEtComment;

  @NonNull
  public final TextView etComment;

  /**
   * Private: bind() is the only way in, after every view is found.
   */
  private ReaderBookCommentDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivHideDialog,
      @NonNull RecyclerView mRecycleView,
      @NonNull StatusLayout mStatusLayout,
      @NonNull LinearLayout llEtComment,
      @NonNull TextView etComment) {
    this.rootView = rootView;
    this.ivHideDialog = ivHideDialog;
    this.mRecycleView = mRecycleView;
    this.mStatusLayout = mStatusLayout;
    this.llEtComment = llEtComment;
    this.etComment = etComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderBookCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds getRoot() where it needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderBookCommentDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; it is added by hand below so
    // that bind() always receives the layout's own root. Asking to attach with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.reader_book_comment_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderBookCommentDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on a break `id` names the first view not
    // found; the lookups run in field order.
    missingId: {
      id = R.id.ivHideDialog;
      // Searches rootView's children for the id, not the root itself.
      ImageView ivHideDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivHideDialog == null) {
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

      id = R.id.llEtComment;
      LinearLayout llEtComment = ViewBindings.findChildViewById(rootView, id);
      if (llEtComment == null) {
        break missingId;
      }

      id = R.id.etComment;
      TextView etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new ReaderBookCommentDialogFragmentBinding((FrameLayout) rootView, ivHideDialog, mRecycleView, mStatusLayout, llEtComment, etComment);
    }
    // Turns the id into its resource name for the message, for example package:id/etComment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
