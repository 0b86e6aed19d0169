/*
 * Binds the chat_contribution_list_activity layout: a LinearLayout root with a MagicIndicator, a
 * PageActionBar and a NestedViewPager. The inflate overloads build the tree and defer to bind,
 * which fetches the three children in that order. The binding keeps them in final fields, so the
 * same instances serve for the life of the binding.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.module.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatContributionListActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final NestedViewPager viewPager;

  public ChatContributionListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull PageActionBar pageActionBar,
      @NonNull NestedViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pageActionBar = pageActionBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContributionListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached, so the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContributionListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_contribution_list_activity, parent, false);
    // The inflater was told not to attach, so attaching happens only here, and it requires a
    // non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContributionListActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view. For example, a missing
    // view_pager after indicator and page_action_bar were found reports view_pager, and the two
    // found views are dropped.
    missingId: {
      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.page_action_bar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NestedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast comes only after all three lookups have succeeded.
      return new ChatContributionListActivityBinding((LinearLayout) rootView, indicator,
          pageActionBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
