/*
 * Holds typed references to the views of the user_page_info_layout layout: a name and a level
 * text, an author tag, three shapeable images and a flag container under a LinearLayout root. Both
 * inflate overloads lead into bind. bind finds each child by ID in a fixed order and builds the
 * binding. If a child is missing, it throws a NullPointerException that names the first missing
 * resource. Fields are final and set once.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.zenvalor.read.R;

public final class UserPageInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout flagLlt;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeableImageView levelImg;

  @NonNull
  public final ShapeableImageView userGenderImg;

  @NonNull
  public final ShapeTextView userHeadAuthor;

  @NonNull
  public final TextView userHeadLevel;

  @NonNull
  public final TextView userHeadName;

  @NonNull
  public final ShapeableImageView userMedalIcon;

  public UserPageInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flagLlt,
      @NonNull LinearLayout root,
      @NonNull ShapeableImageView levelImg, @NonNull ShapeableImageView userGenderImg,
      @NonNull ShapeTextView userHeadAuthor, @NonNull TextView userHeadLevel,
      @NonNull TextView userHeadName, @NonNull ShapeableImageView userMedalIcon) {
    this.rootView = rootView;
    this.flagLlt = flagLlt;
    this.root = root;
    this.levelImg = levelImg;
    this.userGenderImg = userGenderImg;
    this.userHeadAuthor = userHeadAuthor;
    this.userHeadLevel = userHeadLevel;
    this.userHeadName = userHeadName;
    this.userMedalIcon = userMedalIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. Any parent only shapes the layout params. When attachToParent is true,
    // parent must be non-null, because addView runs on it.
    View root = inflater.inflate(R.layout.user_page_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPageInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the missing view. For
    // example, if user_gender_img is absent after flagLlt and level_img are found, id is
    // R.id.user_gender_img and the remaining four views are never searched.
    missingId: {
      id = R.id.flagLlt;
      // findChildViewById searches below the root, excluding the root, and returns null for an
      // absent ID. A found view of the wrong class throws ClassCastException on assignment.
      LinearLayout flagLlt = ViewBindings.findChildViewById(rootView, id);
      if (flagLlt == null) {
        break missingId;
      }

      // Cast after flagLlt is found. A root that is not a LinearLayout throws ClassCastException
      // here, before the later children are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.level_img;
      ShapeableImageView levelImg = ViewBindings.findChildViewById(rootView, id);
      if (levelImg == null) {
        break missingId;
      }

      id = R.id.user_gender_img;
      ShapeableImageView userGenderImg = ViewBindings.findChildViewById(rootView, id);
      if (userGenderImg == null) {
        break missingId;
      }

      id = R.id.user_head_author;
      ShapeTextView userHeadAuthor = ViewBindings.findChildViewById(rootView, id);
      if (userHeadAuthor == null) {
        break missingId;
      }

      id = R.id.user_head_level;
      TextView userHeadLevel = ViewBindings.findChildViewById(rootView, id);
      if (userHeadLevel == null) {
        break missingId;
      }

      id = R.id.user_head_name;
      TextView userHeadName = ViewBindings.findChildViewById(rootView, id);
      if (userHeadName == null) {
        break missingId;
      }

      id = R.id.user_medal_icon;
      ShapeableImageView userMedalIcon = ViewBindings.findChildViewById(rootView, id);
      if (userMedalIcon == null) {
        break missingId;
      }

      return new UserPageInfoLayoutBinding((LinearLayout) rootView, flagLlt, root, levelImg,
          userGenderImg, userHeadAuthor, userHeadLevel, userHeadName, userMedalIcon);
    }
    // Reached only through a break. The resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
