/*
 * Exposes the root LinearLayout of other_shelf_activity together with its title bar, status
 * layout, refresh layout and list, all found by findViewById in the constructor. The constructor
 * stores whatever each lookup returns without checking it, so a missing id leaves that field null
 * rather than throwing. Only one inflate method is offered, with no parent and no bind for a tree
 * that already exists.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvalor.base.widget.StatusLayout;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;

/** Holds the title bar, status layout, refresh layout and list of the other_shelf_activity layout. */
public final class OtherShelfActivityBinding implements ViewBinding {
  /**
   * Public here, so callers can reach the root directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PageActionBar titleBar;

  @NonNull
  public final StatusLayout mStatusLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private OtherShelfActivityBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleBar = rootView.findViewById(R.id.titleBar);
    this.mStatusLayout = rootView.findViewById(R.id.mStatusLayout);
    this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherShelfActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root gets no LayoutParams from a container. The root must
    // be a LinearLayout, or the cast below throws ClassCastException.
    View root = inflater.inflate(R.layout.other_shelf_activity, null, false);
    return new OtherShelfActivityBinding((LinearLayout) root);
  }
}
