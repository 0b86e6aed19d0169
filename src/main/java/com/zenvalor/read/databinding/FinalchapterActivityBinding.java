/*
 * Inflates finalchapter_activity and binds twenty-one views below its LinearLayout root into
 * public final fields: a PageActionBar, a NestedScrollView, fifteen TextViews, two ImageViews, the
 * project's RatingBar and a RecyclerView. bind looks them up one at a time in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so a finished binding holds no
 * null view. Both inflate overloads end in bind, the only caller of the private constructor.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.RatingBar;
import com.zenvalor.read.R;

/** Binds finalchapter_activity: the views its screen looks up. */
public final class FinalchapterActivityBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot; both give the same LinearLayout that bind received.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageActionBar titleBar;

  /**
   * Bound as its own field; views inside it are still found from the root, because each lookup
   * searches the root's whole subtree.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvSerialStatus;

  @NonNull
  public final TextView tvBookScore;

  @NonNull
  public final TextView tvScoreCount;

  /**
   * The project's RatingBar widget, not the platform one; the view with this id must be that
   * class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvCommentHint;

  @NonNull
  public final TextView tvUrge;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final ImageView ivRecommendCover;

  @NonNull
  public final TextView tvRecommendName;

  @NonNull
  public final TextView tvRecommendScore;

  @NonNull
  public final TextView tvRecommendStatus;

  @NonNull
  public final TextView tvRecommendDesc;

  @NonNull
  public final TextView tvRecommendChapter;

  @NonNull
  public final TextView tvRecommendContent;

  @NonNull
  public final TextView tvContinueRead;

  @NonNull
  public final TextView tvAlsoWatching;

  @NonNull
  public final RecyclerView rvLikeBooks;

  @NonNull
  public final TextView tvGoBookCity;

  @NonNull
  public final ImageView ivBackTop;

  /**
   * Stores twenty-one views plus the root without checks, in the order bind passes them; many
   * share the TextView type, so a swapped argument would compile and bind the wrong view.
   */
  private FinalchapterActivityBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar titleBar, @NonNull NestedScrollView scrollView, @NonNull TextView tvSerialStatus, @NonNull TextView tvBookScore, @NonNull TextView tvScoreCount, @NonNull RatingBar ratingBar, @NonNull TextView tvCommentHint, @NonNull TextView tvUrge, @NonNull TextView tvReward, @NonNull ImageView ivRecommendCover, @NonNull TextView tvRecommendName, @NonNull TextView tvRecommendScore, @NonNull TextView tvRecommendStatus, @NonNull TextView tvRecommendDesc, @NonNull TextView tvRecommendChapter, @NonNull TextView tvRecommendContent, @NonNull TextView tvContinueRead, @NonNull TextView tvAlsoWatching, @NonNull RecyclerView rvLikeBooks, @NonNull TextView tvGoBookCity, @NonNull ImageView ivBackTop) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.tvSerialStatus = tvSerialStatus;
    this.tvBookScore = tvBookScore;
    this.tvScoreCount = tvScoreCount;
    this.ratingBar = ratingBar;
    this.tvCommentHint = tvCommentHint;
    this.tvUrge = tvUrge;
    this.tvReward = tvReward;
    this.ivRecommendCover = ivRecommendCover;
    this.tvRecommendName = tvRecommendName;
    this.tvRecommendScore = tvRecommendScore;
    this.tvRecommendStatus = tvRecommendStatus;
    this.tvRecommendDesc = tvRecommendDesc;
    this.tvRecommendChapter = tvRecommendChapter;
    this.tvRecommendContent = tvRecommendContent;
    this.tvContinueRead = tvContinueRead;
    this.tvAlsoWatching = tvAlsoWatching;
    this.rvLikeBooks = rvLikeBooks;
    this.tvGoBookCity = tvGoBookCity;
    this.ivBackTop = ivBackTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinalchapterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinalchapterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; parent only supplies layout parameters and attaching
    // happens below when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.finalchapter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinalchapterActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed check breaks straight to the throw after it, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.titleBar;
      // findChildViewById searches each child of the root and its subtree in child order and
      // returns the first match, so the root's own id is never matched and a duplicated id yields
      // the earliest view.
      PageActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Looked up before the views after it in this sequence; if it is missing, its id is reported
      // even when later views are missing too.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvSerialStatus;
      TextView tvSerialStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialStatus == null) {
        break missingId;
      }

      id = R.id.tvBookScore;
      TextView tvBookScore = ViewBindings.findChildViewById(rootView, id);
      if (tvBookScore == null) {
        break missingId;
      }

      id = R.id.tvScoreCount;
      TextView tvScoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreCount == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvCommentHint;
      TextView tvCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentHint == null) {
        break missingId;
      }

      id = R.id.tvUrge;
      TextView tvUrge = ViewBindings.findChildViewById(rootView, id);
      if (tvUrge == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // The class check happens at this assignment, so an ImageButton, being an ImageView
      // subclass, passes, while any other view class throws ClassCastException.
      id = R.id.ivRecommendCover;
      ImageView ivRecommendCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendCover == null) {
        break missingId;
      }

      id = R.id.tvRecommendName;
      TextView tvRecommendName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendName == null) {
        break missingId;
      }

      id = R.id.tvRecommendScore;
      TextView tvRecommendScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendScore == null) {
        break missingId;
      }

      id = R.id.tvRecommendStatus;
      TextView tvRecommendStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendStatus == null) {
        break missingId;
      }

      id = R.id.tvRecommendDesc;
      TextView tvRecommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendDesc == null) {
        break missingId;
      }

      id = R.id.tvRecommendChapter;
      TextView tvRecommendChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendChapter == null) {
        break missingId;
      }

      id = R.id.tvRecommendContent;
      TextView tvRecommendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendContent == null) {
        break missingId;
      }

      id = R.id.tvContinueRead;
      TextView tvContinueRead = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueRead == null) {
        break missingId;
      }

      id = R.id.tvAlsoWatching;
      TextView tvAlsoWatching = ViewBindings.findChildViewById(rootView, id);
      if (tvAlsoWatching == null) {
        break missingId;
      }

      id = R.id.rvLikeBooks;
      RecyclerView rvLikeBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeBooks == null) {
        break missingId;
      }

      id = R.id.tvGoBookCity;
      TextView tvGoBookCity = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBookCity == null) {
        break missingId;
      }

      id = R.id.ivBackTop;
      ImageView ivBackTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackTop == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root is cast last, so a
      // non-LinearLayout root passes every lookup and then fails here with ClassCastException.
      return new FinalchapterActivityBinding((LinearLayout) rootView, titleBar, scrollView, tvSerialStatus, tvBookScore, tvScoreCount, ratingBar, tvCommentHint, tvUrge, tvReward, ivRecommendCover, tvRecommendName, tvRecommendScore, tvRecommendStatus, tvRecommendDesc, tvRecommendChapter, tvRecommendContent, tvContinueRead, tvAlsoWatching, rvLikeBooks, tvGoBookCity, ivBackTop);
    }
    // Runs only after a break; id holds the last id looked up, which is the one that returned
    // null, and getResourceName turns it into the full name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name; for a missing ivBackTop it ends with the
    // entry name ivBackTop.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
