/*
 * Binds the real-name form layout: two edit fields, two text labels, an action bar and a submit
 * button, held as final fields next to the LinearLayout root. Inflate builds the layout,
 * optionally attaches it, and hands it to bind, which checks six child ids in turn. The binding is
 * created only once every one of them resolves, so callers never see a null field.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;

public final class ChatRealNameActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeEditText idCardEdit;

  @NonNull
  public final TextView idCardNumber;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final ShapeEditText realNameEdit;

  @NonNull
  public final RoundTextView realNameSubmit;

  @NonNull
  public final TextView realNameTv;

  public ChatRealNameActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeEditText idCardEdit, @NonNull TextView idCardNumber,
      @NonNull PageActionBar pageActionBar, @NonNull ShapeEditText realNameEdit,
      @NonNull RoundTextView realNameSubmit, @NonNull TextView realNameTv) {
    this.rootView = rootView;
    this.idCardEdit = idCardEdit;
    this.idCardNumber = idCardNumber;
    this.pageActionBar = pageActionBar;
    this.realNameEdit = realNameEdit;
    this.realNameSubmit = realNameSubmit;
    this.realNameTv = realNameTv;
  }

  /**
   * Returns the root typed as LinearLayout, narrowing the View return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRealNameActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * An attachToParent of true needs a non-null parent, because the root is added with
   * parent.addView after inflation. The inflater itself is always told not to attach.
   */
  @NonNull
  public static ChatRealNameActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_real_name_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRealNameActivityBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing.
    int id;
    missingId: {
      // The lookups run in field order, and the first one that returns null stops the rest. A
      // layout missing both id_card_edit and real_name_tv therefore reports only id_card_edit.
      id = R.id.id_card_edit;
      ShapeEditText idCardEdit = ViewBindings.findChildViewById(rootView, id);
      if (idCardEdit == null) {
        break missingId;
      }

      id = R.id.id_card_number;
      TextView idCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (idCardNumber == null) {
        break missingId;
      }

      id = R.id.page_action_bar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.real_name_edit;
      ShapeEditText realNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (realNameEdit == null) {
        break missingId;
      }

      id = R.id.real_name_submit;
      RoundTextView realNameSubmit = ViewBindings.findChildViewById(rootView, id);
      if (realNameSubmit == null) {
        break missingId;
      }

      id = R.id.real_name_tv;
      TextView realNameTv = ViewBindings.findChildViewById(rootView, id);
      if (realNameTv == null) {
        break missingId;
      }

      return new ChatRealNameActivityBinding((LinearLayout) rootView, idCardEdit, idCardNumber,
          pageActionBar, realNameEdit, realNameSubmit, realNameTv);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, so a missing submit button is reported by the entry name real_name_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
