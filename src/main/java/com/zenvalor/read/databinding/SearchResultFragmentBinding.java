/*
 * Holds the views of the search_result_fragment layout: a StatusLayout root, which also fills the
 * statusLayout field, plus a MagicIndicator and a NestedViewPager. inflate creates the tree and
 * hands it to bind. bind checks the indicator and then the pager by id, and throws naming the
 * first one that is absent.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.read.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class SearchResultFragmentBinding implements ViewBinding {
  @NonNull
  public final StatusLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final NestedViewPager viewPager;

  public SearchResultFragmentBinding(@NonNull StatusLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull StatusLayout statusLayout,
      @NonNull NestedViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.statusLayout = statusLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. The view is added only when
    // attachToParent is set, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.search_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // No lookup is made for this field; the root itself is cast. statusLayout and rootView
      // therefore always refer to the same object, and a root of another type throws
      // ClassCastException before the pager is checked.
      StatusLayout statusLayout = (StatusLayout) rootView;

      id = R.id.view_pager;
      NestedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SearchResultFragmentBinding((StatusLayout) rootView, indicator, statusLayout,
          viewPager);
    }
    // Reached only through a break. id then holds the id of indicator or view_pager, whichever
    // lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
