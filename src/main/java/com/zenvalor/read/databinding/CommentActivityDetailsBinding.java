/*
 * Inflates comment_activity_details and binds its title bar, its send view and an included
 * sub-layout, the last wrapped in its own CommentDetailsListBinding. bind checks the title bar,
 * then the include, then the send view, and throws a NullPointerException naming the first missing
 * id.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;

/** Binds comment_activity_details: the views its screen looks up. */
public final class CommentActivityDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageActionBar titleBar;

  /**
   * Nested binding for the included layout; its views are reached through this field, as in
   * include.commentList, not through fields of this class.
   */
  @NonNull
  public final CommentDetailsListBinding include;

  @NonNull
  public final TextView commentSend;

  private CommentActivityDetailsBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar titleBar, @NonNull CommentDetailsListBinding include, @NonNull TextView commentSend) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.include = include;
    this.commentSend = commentSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentActivityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentActivityDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      PageActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.include;
      View includeView = ViewBindings.findChildViewById(rootView, id);
      if (includeView == null) {
        break missingId;
      }
      // Binding the include here means a missing view inside it throws from
      // CommentDetailsListBinding.bind, naming that layout's id, before commentSend is looked up;
      // the include's root must also be a FrameLayout for that bind's cast.
      CommentDetailsListBinding include = CommentDetailsListBinding.bind(includeView);

      id = R.id.commentSend;
      TextView commentSend = ViewBindings.findChildViewById(rootView, id);
      if (commentSend == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeded, so a non-LinearLayout root fails
      // here rather than earlier.
      return new CommentActivityDetailsBinding((LinearLayout) rootView, titleBar, include, commentSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
