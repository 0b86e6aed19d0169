/*
 * Binds the custom_withdrawal_view layout, a LinearLayout root holding a RecyclerView and a
 * TextView, each exposed as a final field. Inflating and binding share one path, since both
 * inflate overloads end in bind, which needs both children to be present.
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

import com.zenvalor.read.R;

public final class CustomWithdrawalViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleViewType;

  @NonNull
  public final TextView tvViewTypeName;

  public CustomWithdrawalViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleViewType, @NonNull TextView tvViewTypeName) {
    this.rootView = rootView;
    this.recycleViewType = recycleViewType;
    this.tvViewTypeName = tvViewTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWithdrawalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWithdrawalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only supplies layout params. Attachment happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_withdrawal_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWithdrawalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, so if both children are absent the error reports
    // recycleViewType, the first one tried.
    missingId: {
      id = R.id.recycleViewType;
      RecyclerView recycleViewType = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewType == null) {
        break missingId;
      }

      id = R.id.tvViewTypeName;
      TextView tvViewTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTypeName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed; a different root type
      // throws ClassCastException.
      return new CustomWithdrawalViewBinding((LinearLayout) rootView, recycleViewType,
          tvViewTypeName);
    }
    // Resolves the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
