/*
 * Binds the views of the sl_home_rv_style_guss_like layout to typed fields for a list item. The
 * root is an ExposureLinearLayout and is stored twice, as root and as rootExposure, so both fields
 * refer to the same view. Inflating goes through bind, which looks up four required children by ID
 * and throws with the resource name of the first one it cannot find.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.RoundLinearLayout;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;
import com.wp.exposure.view.ExposureLinearLayout;

public final class SlHomeRvStyleGussLikeBinding implements ViewBinding {
  /**
   * The same object as rootExposure; getRoot returns this one.
   */
  @NonNull
  public final ExposureLinearLayout root;

  @NonNull
  public final ExposureLinearLayout rootExposure;

  @NonNull
  public final RoundLinearLayout likeRoundView;

  @NonNull
  public final AppCompatTextView recommendLikeTitle;

  @NonNull
  public final RoundTextView tvBtEmptyView;

  @NonNull
  public final RoundTextView tvTopEmptyView;

  /**
   * Expects root and rootExposure to be the same view, as bind passes them.
   */
  public SlHomeRvStyleGussLikeBinding(@NonNull ExposureLinearLayout root,
      @NonNull ExposureLinearLayout rootExposure, @NonNull RoundLinearLayout likeRoundView,
      @NonNull AppCompatTextView recommendLikeTitle, @NonNull RoundTextView tvBtEmptyView,
      @NonNull RoundTextView tvTopEmptyView) {
    this.root = root;
    this.rootExposure = rootExposure;
    this.likeRoundView = likeRoundView;
    this.recommendLikeTitle = recommendLikeTitle;
    this.tvBtEmptyView = tvBtEmptyView;
    this.tvTopEmptyView = tvTopEmptyView;
  }

  @Override
  @NonNull
  public ExposureLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SlHomeRvStyleGussLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlHomeRvStyleGussLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so a parent can still provide layout parameters; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.sl_home_rv_style_guss_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlHomeRvStyleGussLikeBinding bind(@NonNull View rootView) {
    // The cast runs before any child lookup, so a root that is not an ExposureLinearLayout fails
    // with a ClassCastException even when all children exist.
    ExposureLinearLayout rootExposure = (ExposureLinearLayout) rootView;

    // Keeps the last ID tried so that, after a break, the error can name the missing view.
    int id;
    // Children are checked in the order likeRoundView, recommendLikeTitle, tvBtEmptyView,
    // tvTopEmptyView; the first absent one stops the search.
    missingId: {
      id = R.id.likeRoundView;
      RoundLinearLayout likeRoundView = ViewBindings.findChildViewById(rootView, id);
      if (likeRoundView == null) {
        break missingId;
      }

      id = R.id.recommendLikeTitle;
      AppCompatTextView recommendLikeTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendLikeTitle == null) {
        break missingId;
      }

      id = R.id.tvBtEmptyView;
      RoundTextView tvBtEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvBtEmptyView == null) {
        break missingId;
      }

      id = R.id.tvTopEmptyView;
      RoundTextView tvTopEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvTopEmptyView == null) {
        break missingId;
      }

      // rootView is cast again here, giving the root field the same object already cast into
      // rootExposure.
      return new SlHomeRvStyleGussLikeBinding((ExposureLinearLayout) rootView, rootExposure,
          likeRoundView, recommendLikeTitle, tvBtEmptyView, tvTopEmptyView);
    }
    // Reads the resource name of the failing ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
