/*
 * Binds the vote_head_view layout, a RelativeLayout root with one TextView. Both inflate overloads
 * return through bind, which finds that TextView by id or throws naming it.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class VoteHeadViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView voteListTitle;

  public VoteHeadViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView voteListTitle) {
    this.rootView = rootView;
    this.voteListTitle = voteListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.vote_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteHeadViewBinding bind(@NonNull View rootView) {
    // There is one required child, so the failure is thrown inline instead of through a labelled
    // block. The message ends with the resource name of vote_list_title.
    int id = R.id.vote_list_title;
    TextView voteListTitle = ViewBindings.findChildViewById(rootView, id);
    if (voteListTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Casts the root unchecked; anything other than a RelativeLayout throws ClassCastException.
    return new VoteHeadViewBinding((RelativeLayout) rootView, voteListTitle);
  }
}
