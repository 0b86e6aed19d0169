/*
 * Binds the activity_defaylt_new_web layout, whose only required child is the title bar. inflate
 * creates the tree and bind checks that one id before building the binding.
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

import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;

/** Holds the views of activity_defaylt_new_web: the title bar over the welfare fragment. */
public final class ActivityDefayltNewWebBinding implements ViewBinding {
  /**
   * Private, unlike titleBar; outside code reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageActionBar titleBar;

  private ActivityDefayltNewWebBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefayltNewWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefayltNewWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_defaylt_new_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefayltNewWebBinding bind(@NonNull View rootView) {
    // With only one required view, a single null check does the work of the labeled block the
    // other bindings use.
    int id = R.id.title_bar;
    PageActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
    if (titleBar == null) {
      // The int id becomes its resource name, so the exception names the view the layout is
      // missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ActivityDefayltNewWebBinding((LinearLayout) rootView, titleBar);
  }
}
