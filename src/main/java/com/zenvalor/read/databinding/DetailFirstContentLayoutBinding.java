/*
 * Binds the detail_first_content_layout layout, keeping each view in a final field: a LinearLayout
 * root with a ShapeTextView, a FrameLayout, a MediumBoldTextView, a TextView and a
 * ShapeFrameLayout. Callers either inflate or bind. Either way, bind resolves the five children in
 * a fixed order and builds the binding only when all of them exist.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.read.R;

public final class DetailFirstContentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeTextView continueReadStv;

  @NonNull
  public final FrameLayout detailFirstContentFt;

  @NonNull
  public final MediumBoldTextView detailFirstTitleTv;

  @NonNull
  public final TextView firstContentTv;

  @NonNull
  public final ShapeFrameLayout sfl1;

  public DetailFirstContentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView continueReadStv, @NonNull FrameLayout detailFirstContentFt,
      @NonNull MediumBoldTextView detailFirstTitleTv, @NonNull TextView firstContentTv,
      @NonNull ShapeFrameLayout sfl1) {
    this.rootView = rootView;
    this.continueReadStv = continueReadStv;
    this.detailFirstContentFt = detailFirstContentFt;
    this.detailFirstTitleTv = detailFirstTitleTv;
    this.firstContentTv = firstContentTv;
    this.sfl1 = sfl1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailFirstContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is created with no container and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailFirstContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call, so the addView below is the only attachment. It
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.detail_first_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailFirstContentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block turns each null lookup into a jump to the throw. If continue_read_stv and
    // sfl_1 are both missing, only continue_read_stv is reported because it is tried first.
    missingId: {
      id = R.id.continue_read_stv;
      ShapeTextView continueReadStv = ViewBindings.findChildViewById(rootView, id);
      if (continueReadStv == null) {
        break missingId;
      }

      id = R.id.detail_first_content_ft;
      FrameLayout detailFirstContentFt = ViewBindings.findChildViewById(rootView, id);
      if (detailFirstContentFt == null) {
        break missingId;
      }

      id = R.id.detail_first_title_tv;
      MediumBoldTextView detailFirstTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (detailFirstTitleTv == null) {
        break missingId;
      }

      id = R.id.first_content_tv;
      TextView firstContentTv = ViewBindings.findChildViewById(rootView, id);
      if (firstContentTv == null) {
        break missingId;
      }

      id = R.id.sfl_1;
      // sfl_1 is the last lookup, so reaching the constructor means all five children were found
      // under the root.
      ShapeFrameLayout sfl1 = ViewBindings.findChildViewById(rootView, id);
      if (sfl1 == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked only here, after the lookups; another root type
      // throws ClassCastException.
      return new DetailFirstContentLayoutBinding((LinearLayout) rootView, continueReadStv,
          detailFirstContentFt, detailFirstTitleTv, firstContentTv, sfl1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
