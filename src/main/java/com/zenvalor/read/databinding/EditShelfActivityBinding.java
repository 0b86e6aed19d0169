/*
 * Binds the edit_shelf_activity layout: five TextViews, a StatusLayout and a RecyclerView, all
 * required. inflate creates the tree and passes it to bind. bind checks the seven children in the
 * fixed order below and either returns the complete binding or throws for the first one not found.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.read.R;

public final class EditShelfActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView allSelectText;

  @NonNull
  public final TextView deleteText;

  /**
   * Set from the bookShelfSame id. Other fields also have names that differ from their ids, such
   * as deleteText from bookShelfDelete.
   */
  @NonNull
  public final TextView sameText;

  @NonNull
  public final TextView completeText;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectNumText;

  public EditShelfActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allSelectText, @NonNull TextView deleteText,
      @NonNull TextView sameText, @NonNull TextView completeText,
      @NonNull StatusLayout statusLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectNumText) {
    this.rootView = rootView;
    this.allSelectText = allSelectText;
    this.deleteText = deleteText;
    this.sameText = sameText;
    this.completeText = completeText;
    this.statusLayout = statusLayout;
    this.recyclerView = recyclerView;
    this.selectNumText = selectNumText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditShelfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditShelfActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false regardless of attachToParent, so the root is added at most
    // once, by the addView below. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_shelf_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditShelfActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still set to the failing lookup. The block cannot fall
    // through, because it ends in a return.
    missingId: {
      id = R.id.allSelectTv;
      // A root that is not a ViewGroup makes findChildViewById return null for every id, so such a
      // view fails at this first lookup, allSelectTv.
      TextView allSelectText = ViewBindings.findChildViewById(rootView, id);
      if (allSelectText == null) {
        break missingId;
      }

      id = R.id.bookShelfDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.bookShelfSame;
      TextView sameText = ViewBindings.findChildViewById(rootView, id);
      if (sameText == null) {
        break missingId;
      }

      id = R.id.completeTv;
      TextView completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.mStatusLayout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectNumTitle;
      TextView selectNumText = ViewBindings.findChildViewById(rootView, id);
      if (selectNumText == null) {
        break missingId;
      }

      // Only reached when all seven views are non-null. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new EditShelfActivityBinding((LinearLayout) rootView, allSelectText, deleteText,
          sameText, completeText, statusLayout, recyclerView, selectNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
