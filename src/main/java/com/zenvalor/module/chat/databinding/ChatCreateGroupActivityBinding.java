/*
 * Binds the chat_create_group_activity layout, whose RelativeLayout root holds several views.
 * These are two EditText fields with their RoundLinearLayout wrappers and MediumBoldTextView
 * titles, an image area, a NestedScrollView, a PageActionBar, a RoundTextView and a plain
 * TextView. Both inflate overloads produce the tree and pass it to bind, which fetches fourteen
 * children in field order and only then builds the binding. A missing child aborts with its
 * resource name. The fields are public and final, so callers read views straight from the binding,
 * and a binding never switches to another tree.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.layout.RoundLinearLayout;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;

public final class ChatCreateGroupActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to RelativeLayout, so the layout must start
   * with one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText edGroupDesc;

  @NonNull
  public final EditText edGroupName;

  @NonNull
  public final RelativeLayout innerView;

  @NonNull
  public final ShapeableImageView ivGroupFace;

  @NonNull
  public final ImageView ivTopBg;

  /**
   * The field is spelled lrEdGroupDesc while its id is lREdGroupDesc, and likewise for the name
   * wrapper, so a search by field name will not find the id in bind.
   */
  @NonNull
  public final RoundLinearLayout lrEdGroupDesc;

  @NonNull
  public final RoundLinearLayout lrEdGroupName;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final RelativeLayout rlGroupFace;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MediumBoldTextView tvGroupDescTitle;

  @NonNull
  public final MediumBoldTextView tvGroupNameTitle;

  @NonNull
  public final RoundTextView tvSubmit;

  @NonNull
  public final TextView tvTextLength;

  /**
   * Takes the references as given; bind is what checks that all fourteen are present before
   * calling this.
   */
  public ChatCreateGroupActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edGroupDesc, @NonNull EditText edGroupName,
      @NonNull RelativeLayout innerView, @NonNull ShapeableImageView ivGroupFace,
      @NonNull ImageView ivTopBg, @NonNull RoundLinearLayout lrEdGroupDesc,
      @NonNull RoundLinearLayout lrEdGroupName, @NonNull PageActionBar pageActionBar,
      @NonNull RelativeLayout rlGroupFace, @NonNull NestedScrollView scrollView,
      @NonNull MediumBoldTextView tvGroupDescTitle, @NonNull MediumBoldTextView tvGroupNameTitle,
      @NonNull RoundTextView tvSubmit, @NonNull TextView tvTextLength) {
    this.rootView = rootView;
    this.edGroupDesc = edGroupDesc;
    this.edGroupName = edGroupName;
    this.innerView = innerView;
    this.ivGroupFace = ivGroupFace;
    this.ivTopBg = ivTopBg;
    this.lrEdGroupDesc = lrEdGroupDesc;
    this.lrEdGroupName = lrEdGroupName;
    this.pageActionBar = pageActionBar;
    this.rlGroupFace = rlGroupFace;
    this.scrollView = scrollView;
    this.tvGroupDescTitle = tvGroupDescTitle;
    this.tvGroupNameTitle = tvGroupNameTitle;
    this.tvSubmit = tvSubmit;
    this.tvTextLength = tvTextLength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCreateGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCreateGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately through addView, so when attachToParent is true a null parent
    // causes a NullPointerException there.
    View root = inflater.inflate(R.layout.chat_create_group_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCreateGroupActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for the error. With both tvSubmit and tvTextLength absent, the first twelve
    // lookups succeed and the thirteenth breaks out with id at tvSubmit, so tvTextLength is never
    // checked.
    missingId: {
      id = R.id.edGroupDesc;
      EditText edGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (edGroupDesc == null) {
        break missingId;
      }

      id = R.id.edGroupName;
      EditText edGroupName = ViewBindings.findChildViewById(rootView, id);
      if (edGroupName == null) {
        break missingId;
      }

      id = R.id.innerView;
      RelativeLayout innerView = ViewBindings.findChildViewById(rootView, id);
      if (innerView == null) {
        break missingId;
      }

      id = R.id.ivGroupFace;
      ShapeableImageView ivGroupFace = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupFace == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.lREdGroupDesc;
      RoundLinearLayout lrEdGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (lrEdGroupDesc == null) {
        break missingId;
      }

      id = R.id.lREdGroupName;
      RoundLinearLayout lrEdGroupName = ViewBindings.findChildViewById(rootView, id);
      if (lrEdGroupName == null) {
        break missingId;
      }

      id = R.id.pageActionBar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.rlGroupFace;
      RelativeLayout rlGroupFace = ViewBindings.findChildViewById(rootView, id);
      if (rlGroupFace == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvGroupDescTitle;
      MediumBoldTextView tvGroupDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDescTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupNameTitle;
      MediumBoldTextView tvGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      RoundTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTextLength;
      TextView tvTextLength = ViewBindings.findChildViewById(rootView, id);
      if (tvTextLength == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only here, after all lookups, so a wrong root type shows up
      // as ClassCastException and only when every child exists.
      return new ChatCreateGroupActivityBinding((RelativeLayout) rootView, edGroupDesc, edGroupName,
          innerView, ivGroupFace, ivTopBg, lrEdGroupDesc, lrEdGroupName, pageActionBar, rlGroupFace,
          scrollView, tvGroupDescTitle, tvGroupNameTitle, tvSubmit, tvTextLength);
    }
    // getResourceName yields the package:type/entry form, so the message names the exact view that
    // was absent rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
