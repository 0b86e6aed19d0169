/*
 * Binds the edit_history_item layout, whose root is a RelativeLayout, to fields for a
 * LinearLayout, two ImageViews and two AppCompatTextViews. bind resolves the five children by id
 * in order and builds the binding only when all are present. Otherwise it throws, naming the first
 * id not found.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.read.R;

public final class EditHistoryItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bookInfoLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final AppCompatTextView chapterText;

  @NonNull
  public final AppCompatTextView titleText;

  public EditHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bookInfoLayout, @NonNull ImageView coverImage,
      @NonNull ImageView selectImage, @NonNull AppCompatTextView chapterText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bookInfoLayout = bookInfoLayout;
    this.coverImage = coverImage;
    this.selectImage = selectImage;
    this.chapterText = chapterText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not turned into layout params. The
    // three-argument overload keeps them by passing a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. The view is added to it only by addView when
    // attachToParent is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.edit_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bookInfo;
      // Like every lookup here, bookInfo is searched among descendants of rootView, so the root
      // itself never matches.
      LinearLayout bookInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.selectHistoryImg;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      AppCompatTextView chapterText = ViewBindings.findChildViewById(rootView, id);
      if (chapterText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with another root type throws
      // ClassCastException instead of returning.
      return new EditHistoryItemBinding((RelativeLayout) rootView, bookInfoLayout, coverImage,
          selectImage, chapterText, titleText);
    }
    // A missing tv_title, for example, is reported as the fixed message followed by a name of the
    // form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
