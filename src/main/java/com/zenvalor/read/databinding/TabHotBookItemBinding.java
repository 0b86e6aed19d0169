/*
 * Binds the tab_hot_book_item layout, a LinearLayout root around one text view that is found by
 * the tv_tab_titel ID and stored as tabTitle. inflate ends in bind, which either finds that view
 * or throws an exception naming its ID.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class TabHotBookItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The field name and the lookup ID differ; this field is set from tv_tab_titel.
   */
  @NonNull
  public final AppCompatTextView tabTitle;

  public TabHotBookItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tabTitle) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHotBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHotBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent may be null, and the root is returned detached.
    View root = inflater.inflate(R.layout.tab_hot_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHotBookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tab_titel;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The root is cast only after tabTitle has been found, so a root of the wrong type throws
      // ClassCastException only when the child exists.
      return new TabHotBookItemBinding((LinearLayout) rootView, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
