/*
 * Binds the views of the dialog_next_getgold layout to typed final fields so dialog code can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which then calls bind, or passes an already inflated view straight to bind. bind finds
 * each required child by ID and builds the binding only when all nine are present; if any is
 * absent it throws with that view's resource name.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

/**
 * Fields are assigned once in the constructor and never change, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class DialogNextGetgoldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ivTopImage;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView tvOutVideo;

  @NonNull
  public final RoundTextView tvUiCancel;

  @NonNull
  public final RoundTextView tvUiConfirm;

  @NonNull
  public final TextView tvread;

  @NonNull
  public final View vUiLine;

  @NonNull
  public final View viewBg;

  /**
   * Takes the root and each child already found by bind; no lookup or null check happens here.
   */
  public DialogNextGetgoldBinding(@NonNull LinearLayout rootView, @NonNull TextView ivTopImage,
      @NonNull LinearLayout ll, @NonNull TextView tvContent, @NonNull ImageView tvOutVideo,
      @NonNull RoundTextView tvUiCancel, @NonNull RoundTextView tvUiConfirm,
      @NonNull TextView tvread, @NonNull View vUiLine, @NonNull View viewBg) {
    this.rootView = rootView;
    this.ivTopImage = ivTopImage;
    this.ll = ll;
    this.tvContent = tvContent;
    this.tvOutVideo = tvOutVideo;
    this.tvUiCancel = tvUiCancel;
    this.tvUiConfirm = tvUiConfirm;
    this.tvread = tvread;
    this.vUiLine = vUiLine;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNextGetgoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an inflate that has no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNextGetgoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters, then
    // attaches by hand below; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_next_getgold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNextGetgoldBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first required view that was not
    // found.
    int id;
    // Each lookup writes its ID before searching and leaves the block on the first null. Checks
    // run in a fixed order, so if both ll and viewBg are absent, the error names ll.
    missingId: {
      id = R.id.ivTopImage;
      TextView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOutVideo;
      ImageView tvOutVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvOutVideo == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      RoundTextView tvUiCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUiCancel == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      RoundTextView tvUiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUiConfirm == null) {
        break missingId;
      }

      id = R.id.tvread;
      TextView tvread = ViewBindings.findChildViewById(rootView, id);
      if (tvread == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      View vUiLine = ViewBindings.findChildViewById(rootView, id);
      if (vUiLine == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type fails here with a
      // ClassCastException, not the missing-view error.
      return new DialogNextGetgoldBinding((LinearLayout) rootView, ivTopImage, ll, tvContent,
          tvOutVideo, tvUiCancel, tvUiConfirm, tvread, vUiLine, viewBg);
    }
    // Turns the numeric ID into its resource name so the message says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
