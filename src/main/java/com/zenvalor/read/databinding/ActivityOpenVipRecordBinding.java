/*
 * Inflates activity_open_vip_record and binds its status layout and list below a LinearLayout
 * root. bind looks up the status layout first and the list second, stops at the first one it
 * cannot find, and reports that id in a NullPointerException; otherwise it returns a binding with
 * both views set.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.read.R;

/** Binding for activity_open_vip_record: the record list inside its status layout. */
public final class ActivityOpenVipRecordBinding implements ViewBinding {
  /**
   * Public here as well as returned by getRoot; both give the same LinearLayout that bind
   * received.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StatusLayout mStatusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityOpenVipRecordBinding(@NonNull LinearLayout rootView, @NonNull StatusLayout mStatusLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mStatusLayout = mStatusLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenVipRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenVipRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_open_vip_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenVipRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.status_layout;
      StatusLayout mStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mStatusLayout == null) {
        break missingId;
      }

      // The generic lookup is cast to the assigned type at this line, so a view of another class
      // under this id fails with ClassCastException instead of coming back null.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityOpenVipRecordBinding((LinearLayout) rootView, mStatusLayout, recyclerView);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
