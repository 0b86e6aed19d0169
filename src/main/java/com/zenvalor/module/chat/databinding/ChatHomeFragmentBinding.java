/*
 * Binds the home fragment layout's three children (a pager, a tab strip and a bottom text view) to
 * typed fields. Both inflate paths feed bind. bind looks up each child, fails on the first missing
 * one with its resource name, and otherwise builds the binding around the RelativeLayout root. The
 * pager is looked up under chat_home_viewpager, the same id ChatHomeActivityBinding uses for its
 * pager.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.NestedViewPager;
import com.zenvalor.base.widget.view.MediumBoldTextView;
import com.zenvalor.module.chat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatHomeFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MediumBoldTextView createCircleBottomText;

  @NonNull
  public final MagicIndicator tabStrip;

  @NonNull
  public final NestedViewPager viewPager;

  /**
   * viewPager comes before createCircleBottomText here, matching bind's lookup order rather than
   * the field order.
   */
  public ChatHomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedViewPager viewPager, @NonNull MediumBoldTextView createCircleBottomText,
      @NonNull MagicIndicator tabStrip) {
    this.rootView = rootView;
    this.createCircleBottomText = createCircleBottomText;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters even when not attaching. Attaching happens only
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHomeFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first one missing.
    int id;
    // The text view is looked up under create_circle_bottom_tv and exposed as
    // createCircleBottomText. A break leaves id at whichever of the three lookups came back null
    // first.
    missingId: {
      id = R.id.chat_home_viewpager;
      NestedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.create_circle_bottom_tv;
      MediumBoldTextView createCircleBottomText = ViewBindings.findChildViewById(rootView, id);
      if (createCircleBottomText == null) {
        break missingId;
      }

      id = R.id.tabStrip;
      MagicIndicator tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three children were found, so a different root
      // type shows up as ClassCastException rather than as a missing view.
      return new ChatHomeFragmentBinding((RelativeLayout) rootView, viewPager,
          createCircleBottomText, tabStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
