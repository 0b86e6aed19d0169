/*
 * Wraps the vip_introduction_dialog layout, a LinearLayout root with a RecyclerView and a
 * RoundTextView. inflate creates the view tree and hands its root to bind. bind looks up the two
 * children by id and builds the binding, or throws naming the first child it cannot find.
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

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class VipIntroductionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundTextView cancelText;

  @NonNull
  public final RecyclerView introductionRecycler;

  /**
   * Parameters come as recycler then cancel text, the order bind finds them, while the fields are
   * declared the other way round.
   */
  public VipIntroductionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView introductionRecycler, @NonNull RoundTextView cancelText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.introductionRecycler = introductionRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipIntroductionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipIntroductionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.vip_introduction_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipIntroductionDialogBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The recycler is looked up first, so if both views are absent the exception names
    // introduction_rlv.
    missingId: {
      id = R.id.introduction_rlv;
      RecyclerView introductionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (introductionRecycler == null) {
        break missingId;
      }

      id = R.id.vip_intro_cancletv;
      RoundTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new VipIntroductionDialogBinding((LinearLayout) rootView, introductionRecycler,
          cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
