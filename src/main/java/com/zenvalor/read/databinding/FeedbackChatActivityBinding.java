/*
 * Inflates feedback_chat_activity and binds seven views below its LinearLayout root, among them a
 * SmartRefreshLayout, a RecyclerView, an EditText and a nested LinearLayout. bind finds each by id
 * in a fixed order, gives up at the first missing one with a NullPointerException naming its
 * resource, and otherwise returns a binding whose fields are all set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.read.R;

/** Holds the views of feedback_chat_activity. */
public final class FeedbackChatActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView replyButton;

  /**
   * A LinearLayout found by id below the root; it is a different view from rootView even though
   * both have that class.
   */
  @NonNull
  public final LinearLayout replyPanel;

  @NonNull
  public final TextView pickImageButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView sendButton;

  private FeedbackChatActivityBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull TextView replyButton, @NonNull LinearLayout replyPanel, @NonNull TextView pickImageButton, @NonNull EditText inputText, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.replyButton = replyButton;
    this.replyPanel = replyPanel;
    this.pickImageButton = pickImageButton;
    this.inputText = inputText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackChatActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackChatActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_chat_activity, parent, false);
    // Attaching happens only here, after the inflater ran with attaching off; parent must be
    // non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackChatActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id before its lookup, so the throw below reports the id of whichever lookup
      // returned null first.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.replyButton;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }
      id = R.id.replyPanel;
      // findChildViewById searches every child subtree of the root, so views nested at any depth,
      // such as inside a LinearLayout like this one, are found too.
      LinearLayout replyPanel = ViewBindings.findChildViewById(rootView, id);
      if (replyPanel == null) {
        break missingId;
      }
      id = R.id.pickImageButton;
      TextView pickImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pickImageButton == null) {
        break missingId;
      }
      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }
      id = R.id.sendButton;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      return new FeedbackChatActivityBinding((LinearLayout) rootView, refreshLayout, recyclerView, replyButton, replyPanel, pickImageButton, inputText, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
