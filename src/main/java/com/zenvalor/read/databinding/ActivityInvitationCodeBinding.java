/*
 * Inflates the activity_invitation_code layout and wraps its root and three child views in one
 * object whose fields never change. Both inflate overloads end in bind, the only caller of the
 * private constructor, so every instance holds views that were actually found below the root. bind
 * throws a NullPointerException naming the first required id it cannot find, and the root must be
 * a LinearLayout or its cast fails.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

/** Holds the views of activity_invitation_code. */
public final class ActivityInvitationCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText inputCode;

  @NonNull
  public final Button submitButton;

  private ActivityInvitationCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull EditText inputCode, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.inputCode = inputCode;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when a parent is given, so the parent only supplies layout
    // parameters and attaching happens once, below. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvitationCodeBinding bind(@NonNull View rootView) {
    // Each lookup first writes its resource id into id, so when a check breaks out of the labelled
    // block, id still holds the id that came back missing.
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.input_code;
      EditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }
      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      return new ActivityInvitationCodeBinding((LinearLayout) rootView, titleView, inputCode, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
