/*
 * Binds the chat_dialog_title layout, whose root is a CardView, to six required child views.
 * inflate builds the tree from the layout resource, optionally adds it to a parent, and then calls
 * bind. bind looks each id up beneath the root in a fixed order and constructs the binding only
 * when every lookup succeeds. A missing child makes bind throw with that child's resource name.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.SmartTextView;
import com.zenvalor.module.chat.R;

public final class ChatDialogTitleBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * ll and llUiContainer are separate views of different types, a LinearLayout and a
   * RelativeLayout, bound from the ids ll and ll_ui_container.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout llUiContainer;

  @NonNull
  public final SmartTextView tvUiCancel;

  /**
   * Typed as AppCompatTextView, unlike the cancel and title views, which are SmartTextView, so
   * code that handles all three alike can rely only on what they share.
   */
  @NonNull
  public final AppCompatTextView tvUiConfirm;

  @NonNull
  public final SmartTextView tvUiTitle;

  @NonNull
  public final View vUiLine;

  /**
   * Assigns each view once; the fields are final, so a binding always points at the views it was
   * built with.
   */
  public ChatDialogTitleBinding(@NonNull CardView rootView,
      @NonNull LinearLayout ll, @NonNull RelativeLayout llUiContainer,
      @NonNull SmartTextView tvUiCancel, @NonNull AppCompatTextView tvUiConfirm,
      @NonNull SmartTextView tvUiTitle, @NonNull View vUiLine) {
    this.rootView = rootView;
    this.ll = ll;
    this.llUiContainer = llUiContainer;
    this.tvUiCancel = tvUiCancel;
    this.tvUiConfirm = tvUiConfirm;
    this.tvUiTitle = tvUiTitle;
    this.vUiLine = vUiLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDialogTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDialogTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the CardView root itself rather than the parent;
    // attaching is done by hand below only when asked.
    View root = inflater.inflate(R.layout.chat_dialog_title, parent, false);
    // The one-argument inflate always passes false here, which is why a null parent is allowed
    // there but not with true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDialogTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // The order ll, ll_ui_container, tv_ui_cancel, tv_ui_confirm, tv_ui_title, v_ui_line decides
    // which id is reported when more than one is missing.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_ui_container;
      RelativeLayout llUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUiContainer == null) {
        break missingId;
      }

      id = R.id.tv_ui_cancel;
      SmartTextView tvUiCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUiCancel == null) {
        break missingId;
      }

      id = R.id.tv_ui_confirm;
      AppCompatTextView tvUiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvUiConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ui_title;
      SmartTextView tvUiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUiTitle == null) {
        break missingId;
      }

      id = R.id.v_ui_line;
      View vUiLine = ViewBindings.findChildViewById(rootView, id);
      if (vUiLine == null) {
        break missingId;
      }

      // The cast needs the root to be a CardView, so a tree whose children all match but whose
      // root is another type still fails here.
      return new ChatDialogTitleBinding((CardView) rootView, ll, llUiContainer,
          tvUiCancel, tvUiConfirm, tvUiTitle, vUiLine);
    }
    // id keeps the value of the last lookup tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
