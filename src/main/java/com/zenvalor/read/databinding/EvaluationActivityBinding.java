/*
 * Binds the evaluation_activity layout, whose root is a CustomLinearLayout, to typed fields for
 * ten required children. These are text views, an EditText, a WrapRecyclerView, an ImageView, a
 * ShapeButton and three RelativeLayouts. Both inflate methods feed bind. bind resolves the
 * children in the order of the constructor's parameters and throws on the first one absent. Every
 * field is final and assigned once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.zenvalor.base.widget.layout.WrapRecyclerView;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.module.square.widget.CustomLinearLayout;
import com.zenvalor.read.R;

public final class EvaluationActivityBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as CustomLinearLayout, so callers get the subclass without
   * casting.
   */
  @NonNull
  public final CustomLinearLayout rootView;

  @NonNull
  public final TextView imageNumberText;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final MediumBoldTextView centerTitle;

  @NonNull
  public final EditText evaluationEdit;

  @NonNull
  public final WrapRecyclerView imageListView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ShapeButton rightButton;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final RelativeLayout subTitleLayout;

  @NonNull
  public final TextView numberText;

  public EvaluationActivityBinding(@NonNull CustomLinearLayout rootView,
      @NonNull TextView imageNumberText, @NonNull RelativeLayout backLayout,
      @NonNull MediumBoldTextView centerTitle, @NonNull EditText evaluationEdit,
      @NonNull WrapRecyclerView imageListView, @NonNull ImageView leftImage,
      @NonNull ShapeButton rightButton, @NonNull RelativeLayout titleBarLayout,
      @NonNull RelativeLayout subTitleLayout, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.imageNumberText = imageNumberText;
    this.backLayout = backLayout;
    this.centerTitle = centerTitle;
    this.evaluationEdit = evaluationEdit;
    this.imageListView = imageListView;
    this.leftImage = leftImage;
    this.rightButton = rightButton;
    this.titleBarLayout = titleBarLayout;
    this.subTitleLayout = subTitleLayout;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes in the XML are not applied. Use the other
    // overload with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added by addView on
    // parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.evaluation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.TvImageNumber;
      TextView imageNumberText = ViewBindings.findChildViewById(rootView, id);
      if (imageNumberText == null) {
        break missingId;
      }

      id = R.id.backRL;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // The generic lookup is cast on assignment, so the view with the center id must be a
      // MediumBoldTextView or a subclass of it. Any other class throws ClassCastException here.
      id = R.id.center;
      MediumBoldTextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      id = R.id.etEvaluationContent;
      EditText evaluationEdit = ViewBindings.findChildViewById(rootView, id);
      if (evaluationEdit == null) {
        break missingId;
      }

      id = R.id.imageListRlv;
      WrapRecyclerView imageListView = ViewBindings.findChildViewById(rootView, id);
      if (imageListView == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // rightButton comes from sb_right_actionbar and leftImage from left. These ids do not follow
      // the field names, so match by id when editing the layout.
      id = R.id.sb_right_actionbar;
      ShapeButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_navigation_bar;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.title_sub;
      RelativeLayout subTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast to CustomLinearLayout throws
      // ClassCastException if the layout's root is another type.
      return new EvaluationActivityBinding((CustomLinearLayout) rootView, imageNumberText,
          backLayout, centerTitle, evaluationEdit, imageListView, leftImage, rightButton,
          titleBarLayout, subTitleLayout, numberText);
    }
    // If tvNumber is missing, for example, the thrown message ends in a name of the form
    // package:id/tvNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
