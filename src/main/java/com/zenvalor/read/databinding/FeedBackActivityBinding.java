/*
 * Inflates feed_back_activity and binds its seven child views under a LinearLayout root: an action
 * bar, two EditTexts, three TextViews and a WrapRecyclerView. bind searches for them in field
 * order and throws a NullPointerException naming the first id it cannot find; otherwise it returns
 * the filled binding.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.layout.WrapRecyclerView;
import com.zenvalor.read.R;

/** Holds the views of feed_back_activity. */
public final class FeedBackActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageActionBar actionBar;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final TextView tvImageCount;

  /**
   * Typed as the project's WrapRecyclerView, so the view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapRecyclerView recyclerView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final TextView submitFeedback;

  /**
   * Private, so the only path to an instance is bind, which has already found every view the
   * annotations mark non-null.
   */
  private FeedBackActivityBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar actionBar, @NonNull EditText etFeedback, @NonNull TextView tvWordCount, @NonNull TextView tvImageCount, @NonNull WrapRecyclerView recyclerView, @NonNull EditText etContact, @NonNull TextView submitFeedback) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.etFeedback = etFeedback;
    this.tvWordCount = tvWordCount;
    this.tvImageCount = tvImageCount;
    this.recyclerView = recyclerView;
    this.etContact = etContact;
    this.submitFeedback = submitFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no parent layout parameters and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.feed_back_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBackActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sequence stops at the first null, so if etFeedback and etContact are both missing only
      // etFeedback's id is reported.
      id = R.id.actionBar;
      PageActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      id = R.id.etFeedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }
      id = R.id.tvWordCount;
      TextView tvWordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWordCount == null) {
        break missingId;
      }
      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      WrapRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }
      id = R.id.submitFeedback;
      TextView submitFeedback = ViewBindings.findChildViewById(rootView, id);
      if (submitFeedback == null) {
        break missingId;
      }
      return new FeedBackActivityBinding((LinearLayout) rootView, actionBar, etFeedback, tvWordCount, tvImageCount, recyclerView, etContact, submitFeedback);
    }
    // getResourceName turns the id into its full resource name; the failure surfaces as a
    // NullPointerException, so code that catches it must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
