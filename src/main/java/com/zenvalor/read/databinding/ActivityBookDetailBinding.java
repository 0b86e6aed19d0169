/*
 * Maps the activity_book_detail layout to typed final fields. inflate builds the view tree, bind
 * looks up each required child by id, and the private constructor stores what bind found. bind
 * checks the children in a fixed order and stops at the first one that is missing. A layout that
 * lacks any of these ids therefore fails at once with an exception naming that id, rather than
 * leaving a null field. Every field is set once and never changes.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.view.RatingBar;
import com.zenvalor.module.chat.widget.LayoutHeadViews;
import com.zenvalor.read.R;
import com.zenvalor.read.widget.DetailFirstContent;
import com.zenvalor.read.widget.DetailProfileLayout;

/** Binds activity_book_detail: the views its screen looks up. */
public final class ActivityBookDetailBinding implements ViewBinding {
  /**
   * The layout's own root, cast to FrameLayout in bind; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final StatusLayout mStatusLayout;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreCount;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvRatingHint;

  @NonNull
  public final DetailProfileLayout profileLayout;

  @NonNull
  public final LinearLayout honourLayout;

  @NonNull
  public final RecyclerView rvHonour;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final LayoutHeadViews rewardHeads;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View rewardDivider;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final DetailFirstContent firstContent;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final LinearLayout addShelfButton;

  @NonNull
  public final TextView tvAddShelf;

  @NonNull
  public final TextView tvReadNow;

  /**
   * Typed as TextView. If the layout's view with this id were another class, the assignment in
   * bind would throw ClassCastException.
   */
  @NonNull
  public final TextView ivShare;

  /**
   * Private, so instances come only from bind, after all 27 lookups have returned non-null views;
   * it only stores the references.
   */
  private ActivityBookDetailBinding(@NonNull FrameLayout rootView, @NonNull StatusLayout mStatusLayout, @NonNull NestedScrollView nestedScroll, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvAuthor, @NonNull TextView tvStatus, @NonNull TextView tvScore, @NonNull TextView tvScoreCount, @NonNull TextView tvReadCount, @NonNull RatingBar ratingBar, @NonNull TextView tvRatingHint, @NonNull DetailProfileLayout profileLayout, @NonNull LinearLayout honourLayout, @NonNull RecyclerView rvHonour, @NonNull LinearLayout rewardLayout, @NonNull LayoutHeadViews rewardHeads, @NonNull View rewardDivider, @NonNull TextView tvSelect, @NonNull TextView tvUpdate, @NonNull DetailFirstContent firstContent, @NonNull RecyclerView rvComment, @NonNull TextView tvCommentCount, @NonNull TextView tvCopyright, @NonNull LinearLayout addShelfButton, @NonNull TextView tvAddShelf, @NonNull TextView tvReadNow, @NonNull TextView ivShare) {
    this.rootView = rootView;
    this.mStatusLayout = mStatusLayout;
    this.nestedScroll = nestedScroll;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
    this.tvStatus = tvStatus;
    this.tvScore = tvScore;
    this.tvScoreCount = tvScoreCount;
    this.tvReadCount = tvReadCount;
    this.ratingBar = ratingBar;
    this.tvRatingHint = tvRatingHint;
    this.profileLayout = profileLayout;
    this.honourLayout = honourLayout;
    this.rvHonour = rvHonour;
    this.rewardLayout = rewardLayout;
    this.rewardHeads = rewardHeads;
    this.rewardDivider = rewardDivider;
    this.tvSelect = tvSelect;
    this.tvUpdate = tvUpdate;
    this.firstContent = firstContent;
    this.rvComment = rvComment;
    this.tvCommentCount = tvCommentCount;
    this.tvCopyright = tvCopyright;
    this.addShelfButton = addShelfButton;
    this.tvAddShelf = tvAddShelf;
    this.tvReadNow = tvReadNow;
    this.ivShare = ivShare;
  }

  /**
   * Narrows the View that ViewBinding declares to FrameLayout, so callers get the root's real type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have nothing to be applied against,
   * and the view is left unattached.
   */
  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards. Attaching inside inflate
    // would return the parent, but bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was missing.
    int id;
    // Labeled block: any break skips the return and falls through to the throw below. The block
    // returns only when all 27 lookups succeed.
    missingId: {
      id = R.id.mStatusLayout;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view carries the id.
      StatusLayout mStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mStatusLayout == null) {
        break missingId;
      }

      // Lookups run in field order, so with both nestedScroll and ivCover missing, only
      // nestedScroll is reported.
      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvScoreCount;
      TextView tvScoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreCount == null) {
        break missingId;
      }

      id = R.id.tvReadCount;
      TextView tvReadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReadCount == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvRatingHint;
      TextView tvRatingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingHint == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      DetailProfileLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.honourLayout;
      LinearLayout honourLayout = ViewBindings.findChildViewById(rootView, id);
      if (honourLayout == null) {
        break missingId;
      }

      id = R.id.rvHonour;
      RecyclerView rvHonour = ViewBindings.findChildViewById(rootView, id);
      if (rvHonour == null) {
        break missingId;
      }

      id = R.id.rewardLayout;
      LinearLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.rewardHeads;
      LayoutHeadViews rewardHeads = ViewBindings.findChildViewById(rootView, id);
      if (rewardHeads == null) {
        break missingId;
      }

      id = R.id.rewardDivider;
      View rewardDivider = ViewBindings.findChildViewById(rootView, id);
      if (rewardDivider == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.firstContent;
      DetailFirstContent firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvCopyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.addShelfButton;
      LinearLayout addShelfButton = ViewBindings.findChildViewById(rootView, id);
      if (addShelfButton == null) {
        break missingId;
      }

      id = R.id.tvAddShelf;
      TextView tvAddShelf = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShelf == null) {
        break missingId;
      }

      id = R.id.tvReadNow;
      TextView tvReadNow = ViewBindings.findChildViewById(rootView, id);
      if (tvReadNow == null) {
        break missingId;
      }

      id = R.id.ivShare;
      TextView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // rootView is cast without a check: a root of any class other than FrameLayout throws
      // ClassCastException here.
      return new ActivityBookDetailBinding((FrameLayout) rootView, mStatusLayout, nestedScroll, ivCover, tvTitle, tvAuthor, tvStatus, tvScore, tvScoreCount, tvReadCount, ratingBar, tvRatingHint, profileLayout, honourLayout, rvHonour, rewardLayout, rewardHeads, rewardDivider, tvSelect, tvUpdate, firstContent, rvComment, tvCommentCount, tvCopyright, addShelfButton, tvAddShelf, tvReadNow, ivShare);
    }
    // Reached only through a break. getResourceName turns the int id into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException. For example, if tvReadNow is absent, the
    // message ends with the tvReadNow resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
