/*
 * Gives typed access to the views of the chat_dynamic_details_activity layout. Callers either
 * inflate the layout through an inflate overload, which passes the new root to bind, or call bind
 * on a view they have already inflated. bind looks up each required child by id in a fixed order.
 * It builds an instance only when all six are found; otherwise it throws and names the first
 * missing id. All fields are final and set once in the constructor, so an instance stays tied to
 * one view tree.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;
import com.zenvalor.module.chat.widget.DynamicView;

public final class ChatDynamicDetailsActivityBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to LinearLayout, so the layout's root element
   * must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundTextView etComment;

  @NonNull
  public final FrameLayout layoutComment;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final DynamicView vDynamic;

  public ChatDynamicDetailsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RoundTextView etComment, @NonNull FrameLayout layoutComment,
      @NonNull SwipeRefreshLayout layoutRefresh, @NonNull PageActionBar pageActionBar,
      @NonNull RecyclerView rvComment, @NonNull DynamicView vDynamic) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.layoutComment = layoutComment;
    this.layoutRefresh = layoutRefresh;
    this.pageActionBar = pageActionBar;
    this.rvComment = rvComment;
    this.vDynamic = vDynamic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDynamicDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDynamicDetailsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching is then done by hand. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_dynamic_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDynamicDetailsActivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Any break skips the return and falls through to the throw, where id still holds the last id
    // assigned, which is the first view not found. For example, if etComment is found but
    // layoutComment is not, the message ends with the resource name of R.id.layoutComment in
    // package:type/name form.
    missingId: {
      id = R.id.etComment;
      // The result type is inferred from the assignment. A view with this id but of another class
      // fails with ClassCastException instead of returning null.
      RoundTextView etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.layoutComment;
      FrameLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.pageActionBar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.vDynamic;
      DynamicView vDynamic = ViewBindings.findChildViewById(rootView, id);
      if (vDynamic == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ChatDynamicDetailsActivityBinding((LinearLayout) rootView, etComment,
          layoutComment, layoutRefresh, pageActionBar, rvComment, vDynamic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
