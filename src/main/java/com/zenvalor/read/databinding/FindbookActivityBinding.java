/*
 * Gives typed access to the five views of the findbook_activity layout under its LinearLayout
 * root. Callers either inflate the layout through one of the two inflate methods or pass an
 * already inflated root to bind. Both routes end in bind, which looks up each view by id and
 * builds the instance only when every one of them is found. A missing view makes bind throw a
 * NullPointerException that names the resource id, so a layout edit that drops or renames one of
 * these ids fails at binding time.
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

import com.zenvalor.base.widget.layout.WrapRecyclerView;
import com.zenvalor.read.R;

/** Holds the views of findbook_activity. */
public final class FindbookActivityBinding implements ViewBinding {
  /**
   * The root is private and reachable only through getRoot; the view fields below are public and
   * final, so they are fixed once bind has built the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tvBookName;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final WrapRecyclerView recyclerView;

  @NonNull
  public final EditText etContact;

  private FindbookActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText tvBookName, @NonNull EditText etDescription, @NonNull TextView tvImageCount, @NonNull WrapRecyclerView recyclerView, @NonNull EditText etContact) {
    this.rootView = rootView;
    this.tvBookName = tvBookName;
    this.etDescription = etDescription;
    this.tvImageCount = tvImageCount;
    this.recyclerView = recyclerView;
    this.etContact = etContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindbookActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's LayoutParams are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindbookActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done afterwards by addView, so the
    // root reaches bind by the same path in both cases. When attachToParent is true, parent must
    // be non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.findbook_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindbookActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. Because id is assigned before each
    // lookup, it still holds the id that was not found, and the lines after the block turn that id
    // into a resource name.
    missingId: {
      id = R.id.tvBookName;
      EditText tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }
      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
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
      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new FindbookActivityBinding((LinearLayout) rootView, tvBookName, etDescription, tvImageCount, recyclerView, etContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
