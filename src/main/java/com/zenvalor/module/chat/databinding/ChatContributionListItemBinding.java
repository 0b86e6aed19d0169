/*
 * Binds the chat_contribution_list_item layout, a LinearLayout root with a ShapeableImageView and
 * three text views. Either inflate overload inflates the tree with attachment held back,
 * optionally adds it to the parent, and then calls bind. bind collects the four children by id and
 * returns a binding only when none is missing.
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

public final class ChatContributionListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView contributionImg;

  @NonNull
  public final TextView contributionName;

  @NonNull
  public final TextView contributionNo;

  @NonNull
  public final TextView contributionValue;

  public ChatContributionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView contributionImg, @NonNull TextView contributionName,
      @NonNull TextView contributionNo, @NonNull TextView contributionValue) {
    this.rootView = rootView;
    this.contributionImg = contributionImg;
    this.contributionName = contributionName;
    this.contributionNo = contributionNo;
    this.contributionValue = contributionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContributionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent-derived
    // layout params until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContributionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive the root's layout params from the
    // parent, while the explicit addView below decides attachment; a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.chat_contribution_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContributionListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go image, name, no, value, and the first null ends the block. With contribution_no
    // missing, the checks stop at the third lookup and id names contribution_no.
    missingId: {
      id = R.id.contribution_img;
      ShapeableImageView contributionImg = ViewBindings.findChildViewById(rootView, id);
      if (contributionImg == null) {
        break missingId;
      }

      id = R.id.contribution_name;
      TextView contributionName = ViewBindings.findChildViewById(rootView, id);
      if (contributionName == null) {
        break missingId;
      }

      id = R.id.contribution_no;
      TextView contributionNo = ViewBindings.findChildViewById(rootView, id);
      if (contributionNo == null) {
        break missingId;
      }

      id = R.id.contribution_value;
      TextView contributionValue = ViewBindings.findChildViewById(rootView, id);
      if (contributionValue == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after all four children are found, so a root of another type
      // surfaces as ClassCastException only then.
      return new ChatContributionListItemBinding((LinearLayout) rootView, contributionImg,
          contributionName, contributionNo, contributionValue);
    }
    // Turns the integer id into its full resource name so the NullPointerException message shows
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
