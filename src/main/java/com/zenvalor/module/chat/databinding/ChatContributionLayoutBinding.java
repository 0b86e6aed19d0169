/*
 * Binds the chat_contribution_layout tree, whose LinearLayout root is exposed twice: as rootView
 * and as containerLayout. Inflation always ends in bind, which takes the root itself as the
 * container. It then looks up the contribution_more layout, the NoTouchRecyclerView and the text
 * view in that order. It throws with the name of the first id that is not found.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.NoTouchRecyclerView;
import com.zenvalor.module.chat.R;

public final class ChatContributionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RelativeLayout contributionMore;

  @NonNull
  public final NoTouchRecyclerView contributionRlv;

  @NonNull
  public final TextView lookMoreTv;

  public ChatContributionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull RelativeLayout contributionMore,
      @NonNull NoTouchRecyclerView contributionRlv, @NonNull TextView lookMoreTv) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.contributionMore = contributionMore;
    this.contributionRlv = contributionRlv;
    this.lookMoreTv = lookMoreTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContributionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContributionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, so attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.chat_contribution_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContributionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the other binding classes, this cast runs before any search. A root that is not a
      // LinearLayout therefore fails with ClassCastException even when all three children are
      // present. No id lookup is needed, because the container is the root itself.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.contribution_more;
      RelativeLayout contributionMore = ViewBindings.findChildViewById(rootView, id);
      if (contributionMore == null) {
        break missingId;
      }

      id = R.id.contribution_rlv;
      NoTouchRecyclerView contributionRlv = ViewBindings.findChildViewById(rootView, id);
      if (contributionRlv == null) {
        break missingId;
      }

      id = R.id.look_more_tv;
      TextView lookMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (lookMoreTv == null) {
        break missingId;
      }

      return new ChatContributionLayoutBinding((LinearLayout) rootView, containerLayout,
          contributionMore, contributionRlv, lookMoreTv);
    }
    // id holds the last id assigned before the break; for example, it is look_more_tv when only
    // that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
