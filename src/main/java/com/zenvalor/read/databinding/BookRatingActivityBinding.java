/*
 * Inflates book_rating_activity and gathers nine descendant views of its LinearLayout root into
 * public final fields. bind searches for them in a fixed order and stops at the first id it cannot
 * find, throwing a NullPointerException that names it. Instances come only from bind, reached
 * through either inflate overload or called directly on a view inflated elsewhere.
 */
package com.zenvalor.read.databinding;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.RatingBar;
import com.zenvalor.read.R;

/** Binds book_rating_activity: the views its screen looks up. */
public final class BookRatingActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageActionBar actionBar;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView scoreTimeText;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final StatusLayout hlStatusHint;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView writeCommentButton;

  /**
   * Stores its arguments without checks; bind has already found each one, which is why the
   * constructor is private.
   */
  private BookRatingActivityBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar actionBar, @NonNull TextView scoreText, @NonNull TextView scoreTimeText, @NonNull RatingBar ratingBar, @NonNull TextView commentCountText, @NonNull StatusLayout hlStatusHint, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView writeCommentButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.scoreText = scoreText;
    this.scoreTimeText = scoreTimeText;
    this.ratingBar = ratingBar;
    this.commentCountText = commentCountText;
    this.hlStatusHint = hlStatusHint;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.writeCommentButton = writeCommentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookRatingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root gets no layout parameters from a parent and
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookRatingActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_rating_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookRatingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks out to the throw after it, skipping the
    // constructor, while a run where every view is found returns from inside and never reaches the
    // throw.
    missingId: {
      id = R.id.actionBar;
      // findChildViewById walks the root's children in order and searches each subtree, so with
      // duplicate ids the first match in that order wins, and the root's own id is never matched.
      PageActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.scoreText;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.scoreTimeText;
      TextView scoreTimeText = ViewBindings.findChildViewById(rootView, id);
      if (scoreTimeText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // RatingBar here is the project's own widget, not android.widget.RatingBar; a view of the
      // platform class under this id would fail the cast at this assignment.
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.commentCountText;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.hlStatusHint;
      StatusLayout hlStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (hlStatusHint == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.writeCommentButton;
      TextView writeCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (writeCommentButton == null) {
        break missingId;
      }

      return new BookRatingActivityBinding((LinearLayout) rootView, actionBar, scoreText, scoreTimeText, ratingBar, commentCountText, hlStatusHint, refreshLayout, recyclerView, writeCommentButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
