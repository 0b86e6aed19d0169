/*
 * Wraps the views of the dynamic_activity_details layout in typed fields so callers don't need
 * their own id lookups. Both inflate methods end in bind. bind either returns a binding with every
 * field filled or throws on the first missing view. The included comment section is passed to
 * CommonRecycleBinding.bind and kept as that nested binding.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.databinding.CommonRecycleBinding;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class DynamicActivityDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundTextView commentInput;

  @NonNull
  public final CommonRecycleBinding includedComment;

  @NonNull
  public final LinearLayout commentInputLayout;

  @NonNull
  public final PageActionBar actionBar;

  public DynamicActivityDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView commentInput, @NonNull CommonRecycleBinding includedComment,
      @NonNull LinearLayout commentInputLayout, @NonNull PageActionBar actionBar) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.includedComment = includedComment;
    this.commentInputLayout = commentInputLayout;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for, so the root's own
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.dynamic_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicActivityDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and leaves id set to the view that was not
    // found. Only a full set of views reaches the return inside the block.
    missingId: {
      id = R.id.etComment;
      RoundTextView commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.include;
      View includedComment = ViewBindings.findChildViewById(rootView, id);
      if (includedComment == null) {
        break missingId;
      }
      // The include view is bound only after it has been found, so if it is absent, the error here
      // names its own id.
      CommonRecycleBinding binding_includedComment = CommonRecycleBinding.bind(includedComment);

      id = R.id.llEtComment;
      LinearLayout commentInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentInputLayout == null) {
        break missingId;
      }

      id = R.id.pageActionBar;
      PageActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      return new DynamicActivityDetailsBinding((LinearLayout) rootView, commentInput,
          binding_includedComment, commentInputLayout, actionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
