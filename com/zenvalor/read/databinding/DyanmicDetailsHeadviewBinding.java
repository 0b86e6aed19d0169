package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalor.base.widget.HeadCircleImageView;
import com.zenvalor.base.widget.UserInfoView;
import com.zenvalor.read.R;

/**
 * Binding for R.layout.dyanmic_details_headview: a dynamic's author, text, pictures, likes and comment count.
 */
public final class DyanmicDetailsHeadviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadCircleImageView headView;

  @NonNull
  public final UserInfoView userName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvCommentFuns;

  @NonNull
  public final TextView tvCommentToInteractive;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final RecyclerView rvDynamicImages;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvCommentDetails;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final View layoutNoComment;

  private DyanmicDetailsHeadviewBinding(@NonNull LinearLayout rootView,
      @NonNull HeadCircleImageView headView,
      @NonNull UserInfoView userName,
      @NonNull TextView tvTime,
      @NonNull TextView tvCommentFuns,
      @NonNull TextView tvCommentToInteractive,
      @NonNull TextView tvCounter,
      @NonNull RecyclerView rvDynamicImages,
      @NonNull TextView tvLikeCount,
      @NonNull TextView tvCommentDetails,
      @NonNull TextView tvCommentCount,
      @NonNull View layoutNoComment) {
    this.rootView = rootView;
    this.headView = headView;
    this.userName = userName;
    this.tvTime = tvTime;
    this.tvCommentFuns = tvCommentFuns;
    this.tvCommentToInteractive = tvCommentToInteractive;
    this.tvCounter = tvCounter;
    this.rvDynamicImages = rvDynamicImages;
    this.tvLikeCount = tvLikeCount;
    this.tvCommentDetails = tvCommentDetails;
    this.tvCommentCount = tvCommentCount;
    this.layoutNoComment = layoutNoComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DyanmicDetailsHeadviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyanmicDetailsHeadviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dyanmic_details_headview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyanmicDetailsHeadviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headView;
      HeadCircleImageView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.userName;
      UserInfoView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvCommentFuns;
      TextView tvCommentFuns = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentFuns == null) {
        break missingId;
      }

      id = R.id.tvCommentToInteractive;
      TextView tvCommentToInteractive = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentToInteractive == null) {
        break missingId;
      }

      id = R.id.tvCounter;
      TextView tvCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCounter == null) {
        break missingId;
      }

      id = R.id.rvDynamicImages;
      RecyclerView rvDynamicImages = ViewBindings.findChildViewById(rootView, id);
      if (rvDynamicImages == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvCommentDetails;
      TextView tvCommentDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDetails == null) {
        break missingId;
      }

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.layoutNoComment;
      View layoutNoComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoComment == null) {
        break missingId;
      }

      return new DyanmicDetailsHeadviewBinding((LinearLayout) rootView, headView, userName, tvTime, tvCommentFuns, tvCommentToInteractive, tvCounter, rvDynamicImages, tvLikeCount, tvCommentDetails, tvCommentCount, layoutNoComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
