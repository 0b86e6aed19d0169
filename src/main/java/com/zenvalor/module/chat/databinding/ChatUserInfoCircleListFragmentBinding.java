/*
 * Binds the user info circle list layout: a RelativeLayout with two text views, a RecyclerView of
 * circles and a DrawableTextView, all under a LinearLayout root. Inflate creates the views and
 * forwards them to bind, which resolves five child ids in field order. Bind returns a binding only
 * when all five are found. Otherwise it turns the first absent id into its resource name and
 * throws it in a NullPointerException.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.DrawableTextView;
import com.zenvalor.module.chat.R;

public final class ChatUserInfoCircleListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addedCircleRlt;

  @NonNull
  public final TextView addedCircleTv;

  @NonNull
  public final TextView addedCircleTvNum;

  @NonNull
  public final RecyclerView circleRlv;

  @NonNull
  public final DrawableTextView moreCircleTv;

  public ChatUserInfoCircleListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addedCircleRlt, @NonNull TextView addedCircleTv,
      @NonNull TextView addedCircleTvNum, @NonNull RecyclerView circleRlv,
      @NonNull DrawableTextView moreCircleTv) {
    this.rootView = rootView;
    this.addedCircleRlt = addedCircleRlt;
    this.addedCircleTv = addedCircleTv;
    this.addedCircleTvNum = addedCircleTvNum;
    this.circleRlv = circleRlv;
    this.moreCircleTv = moreCircleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserInfoCircleListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable only while attachToParent is false. When attaching, the views in the
   * returned binding are the same instances that end up inside the parent.
   */
  @NonNull
  public static ChatUserInfoCircleListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_user_info_circle_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserInfoCircleListFragmentBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means a required child view is missing.
    int id;
    missingId: {
      // Because the ids are tried in this order, a layout lacking both circle_rlv and
      // more_circle_tv throws for circle_rlv, and more_circle_tv is never looked up.
      id = R.id.added_circle_rlt;
      RelativeLayout addedCircleRlt = ViewBindings.findChildViewById(rootView, id);
      if (addedCircleRlt == null) {
        break missingId;
      }

      // The lookup searches every level below the root, so these text views are found whether they
      // sit directly under the root or deeper, for example inside added_circle_rlt.
      id = R.id.added_circle_tv;
      TextView addedCircleTv = ViewBindings.findChildViewById(rootView, id);
      if (addedCircleTv == null) {
        break missingId;
      }

      id = R.id.added_circle_tv_num;
      TextView addedCircleTvNum = ViewBindings.findChildViewById(rootView, id);
      if (addedCircleTvNum == null) {
        break missingId;
      }

      id = R.id.circle_rlv;
      RecyclerView circleRlv = ViewBindings.findChildViewById(rootView, id);
      if (circleRlv == null) {
        break missingId;
      }

      id = R.id.more_circle_tv;
      DrawableTextView moreCircleTv = ViewBindings.findChildViewById(rootView, id);
      if (moreCircleTv == null) {
        break missingId;
      }

      // All five lookups succeeded to get here, so every @NonNull field is filled with a non-null
      // view.
      return new ChatUserInfoCircleListFragmentBinding((LinearLayout) rootView, addedCircleRlt,
          addedCircleTv, addedCircleTvNum, circleRlv, moreCircleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
