/*
 * Binds the book item layout: a RoundRelativeLayout root holding the cover, name, delete icon and
 * type count. inflate builds the layout and passes it to bind, which resolves each child by id and
 * either returns the filled binding or throws an error naming the missing id.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.RoundRelativeLayout;
import com.zenvalor.module.chat.R;

public final class ChatAddBookItemBinding implements ViewBinding {
  @NonNull
  public final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView ivBookDelete;

  @NonNull
  public final TextView typeNum;

  public ChatAddBookItemBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView bookCover, @NonNull TextView bookName, @NonNull ImageView ivBookDelete,
      @NonNull TextView typeNum) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.ivBookDelete = ivBookDelete;
    this.typeNum = typeNum;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAddBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAddBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_add_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAddBookItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null breaks out, so later views are not searched
    // and only one missing id is reported.
    missingId: {
      id = R.id.bookCover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.ivBookDelete;
      ImageView ivBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDelete == null) {
        break missingId;
      }

      id = R.id.type_Num;
      TextView typeNum = ViewBindings.findChildViewById(rootView, id);
      if (typeNum == null) {
        break missingId;
      }

      // rootView must be the RoundRelativeLayout from this layout; binding any other view type
      // fails at this cast.
      return new ChatAddBookItemBinding((RoundRelativeLayout) rootView, bookCover, bookName,
          ivBookDelete, typeNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException with the resource name appended, e.g. a
    // message ending in the bookName entry when that child is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
