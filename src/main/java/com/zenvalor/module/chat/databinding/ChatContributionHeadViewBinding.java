/*
 * Binds the views of the chat_contribution_head_view layout to typed fields so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It looks up twelve children
 * by id and passes them, with the root, to the constructor. The fields hold three parallel sets of
 * image, contribution text, name text and layout, numbered 1 to 3. They are final, so a binding
 * describes one tree for its whole life.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.module.chat.R;

public final class ChatContributionHeadViewBinding implements ViewBinding {
  /**
   * The view that getRoot returns; bind casts it to LinearLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView contributionImg1;

  @NonNull
  public final ShapeableImageView contributionImg2;

  @NonNull
  public final ShapeableImageView contributionImg3;

  @NonNull
  public final TextView headContribution1;

  @NonNull
  public final TextView headContribution2;

  @NonNull
  public final TextView headContribution3;

  @NonNull
  public final LinearLayout headLlt1;

  @NonNull
  public final LinearLayout headLlt2;

  @NonNull
  public final LinearLayout headLlt3;

  @NonNull
  public final TextView headName1;

  @NonNull
  public final TextView headName2;

  @NonNull
  public final TextView headName3;

  /**
   * Stores the given references without checking them; bind is the path that makes sure each one
   * was found under the same root.
   */
  public ChatContributionHeadViewBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView contributionImg1, @NonNull ShapeableImageView contributionImg2,
      @NonNull ShapeableImageView contributionImg3, @NonNull TextView headContribution1,
      @NonNull TextView headContribution2, @NonNull TextView headContribution3,
      @NonNull LinearLayout headLlt1, @NonNull LinearLayout headLlt2,
      @NonNull LinearLayout headLlt3, @NonNull TextView headName1, @NonNull TextView headName2,
      @NonNull TextView headName3) {
    this.rootView = rootView;
    this.contributionImg1 = contributionImg1;
    this.contributionImg2 = contributionImg2;
    this.contributionImg3 = contributionImg3;
    this.headContribution1 = headContribution1;
    this.headContribution2 = headContribution2;
    this.headContribution3 = headContribution3;
    this.headLlt1 = headLlt1;
    this.headLlt2 = headLlt2;
    this.headLlt3 = headLlt3;
    this.headName1 = headName1;
    this.headName2 = headName2;
    this.headName3 = headName3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContributionHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without layout params from a
    // container, so the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContributionHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; when attachToParent is true the parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.chat_contribution_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContributionHeadViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Reaching the return means all twelve views were found. Because lookups run in the order
    // shown, the first missing one in that order is reported: with contribution_img2 and
    // head_name1 both absent, id still holds contribution_img2 when the break happens.
    missingId: {
      id = R.id.contribution_img1;
      ShapeableImageView contributionImg1 = ViewBindings.findChildViewById(rootView, id);
      if (contributionImg1 == null) {
        break missingId;
      }

      id = R.id.contribution_img2;
      ShapeableImageView contributionImg2 = ViewBindings.findChildViewById(rootView, id);
      if (contributionImg2 == null) {
        break missingId;
      }

      id = R.id.contribution_img3;
      ShapeableImageView contributionImg3 = ViewBindings.findChildViewById(rootView, id);
      if (contributionImg3 == null) {
        break missingId;
      }

      id = R.id.head_contribution_1;
      TextView headContribution1 = ViewBindings.findChildViewById(rootView, id);
      if (headContribution1 == null) {
        break missingId;
      }

      id = R.id.head_contribution_2;
      TextView headContribution2 = ViewBindings.findChildViewById(rootView, id);
      if (headContribution2 == null) {
        break missingId;
      }

      id = R.id.head_contribution_3;
      TextView headContribution3 = ViewBindings.findChildViewById(rootView, id);
      if (headContribution3 == null) {
        break missingId;
      }

      id = R.id.head_llt1;
      LinearLayout headLlt1 = ViewBindings.findChildViewById(rootView, id);
      if (headLlt1 == null) {
        break missingId;
      }

      id = R.id.head_llt2;
      LinearLayout headLlt2 = ViewBindings.findChildViewById(rootView, id);
      if (headLlt2 == null) {
        break missingId;
      }

      id = R.id.head_llt3;
      LinearLayout headLlt3 = ViewBindings.findChildViewById(rootView, id);
      if (headLlt3 == null) {
        break missingId;
      }

      id = R.id.head_name1;
      TextView headName1 = ViewBindings.findChildViewById(rootView, id);
      if (headName1 == null) {
        break missingId;
      }

      id = R.id.head_name2;
      TextView headName2 = ViewBindings.findChildViewById(rootView, id);
      if (headName2 == null) {
        break missingId;
      }

      id = R.id.head_name3;
      TextView headName3 = ViewBindings.findChildViewById(rootView, id);
      if (headName3 == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type fails with
      // ClassCastException rather than with the missing-view error.
      return new ChatContributionHeadViewBinding((LinearLayout) rootView, contributionImg1,
          contributionImg2, contributionImg3, headContribution1, headContribution2,
          headContribution3, headLlt1, headLlt2, headLlt3, headName1, headName2, headName3);
    }
    // Only reached through a break, so id is the resource of the failed lookup; getResourceName
    // turns it into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
