/*
 * Holds typed references to the views of the user_read_history_item layout: a cover image, a save
 * button text, and chapter and title texts under a RelativeLayout root. Both inflate overloads
 * lead into bind. bind finds the four children by ID in order and builds the binding, or throws a
 * NullPointerException that names the first missing one.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.read.R;

public final class UserReadHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RoundTextView tvBookSave;

  @NonNull
  public final AppCompatTextView tvChapter;

  @NonNull
  public final AppCompatTextView tvTitle;

  public UserReadHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCover,
      @NonNull RoundTextView tvBookSave, @NonNull AppCompatTextView tvChapter,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBookSave = tvBookSave;
    this.tvChapter = tvChapter;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReadHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReadHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching. A non-null parent only supplies layout params. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.user_read_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReadHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step sets id before its lookup, so a break reports the exact missing view. For example,
    // if tv_chapter is absent, id is R.id.tv_chapter and tv_title is never searched.
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById searches the root's descendants, not the root, and returns null when
      // nothing has the ID. A found view of another class throws ClassCastException.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_book_save;
      RoundTextView tvBookSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBookSave == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      AppCompatTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all four children are found.
      return new UserReadHistoryItemBinding((RelativeLayout) rootView, ivCover, tvBookSave,
          tvChapter, tvTitle);
    }
    // Reached only through a break. The resource name replaces the bare number in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
