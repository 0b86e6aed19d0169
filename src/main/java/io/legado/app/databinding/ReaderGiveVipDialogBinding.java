/*
 * Binds the views of the reader_give_vip_dialog layout, a ConstraintLayout root with a close
 * image, a rights text, a get button image and two title texts. Unlike the other bindings, the
 * root field and the constructor are private, so outside code gets the root only through getRoot
 * and can build instances only through inflate or bind. bind checks all five children and throws,
 * naming the first missing ID, when any is absent.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class ReaderGiveVipDialogBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView rightsContent;

  @NonNull
  public final ImageView rightsGetBt;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Private, so every instance comes from bind and has passed its checks for all five views.
   */
  private ReaderGiveVipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImg, @NonNull TextView rightsContent, @NonNull ImageView rightsGetBt,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.closeImg = closeImg;
    this.rightsContent = rightsContent;
    this.rightsGetBt = rightsGetBt;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderGiveVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderGiveVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added by hand after an
    // unattached inflate.
    View root = inflater.inflate(R.layout.reader_give_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderGiveVipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so with both title1 and title2 absent, the error names
    // title1.
    missingId: {
      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.rights_content;
      TextView rightsContent = ViewBindings.findChildViewById(rootView, id);
      if (rightsContent == null) {
        break missingId;
      }

      id = R.id.rights_get_bt;
      ImageView rightsGetBt = ViewBindings.findChildViewById(rootView, id);
      if (rightsGetBt == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here once all five
      // children are found.
      return new ReaderGiveVipDialogBinding((ConstraintLayout) rootView, closeImg, rightsContent,
          rightsGetBt, title1, title2);
    }
    // The resource name of the last ID tried goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
