/*
 * Binds the chat_create_room_activity layout to typed, final view fields. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up eleven required children by id
 * in a fixed order, then hands them and the root to the constructor. Callers read the fields
 * directly afterwards. A missing child makes bind throw, so no binding with unset fields is ever
 * returned.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeEditText;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.base.widget.view.DrawableTextView;
import com.zenvalor.base.widget.view.RoundTextView;
import com.zenvalor.module.chat.R;

public final class ChatCreateRoomActivityBinding implements ViewBinding {
  /**
   * The layout's own root, which getRoot returns; bind casts the view it was given to LinearLayout
   * to fill this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DrawableTextView acceptTv;

  /**
   * Filled from the id add_book_tv, so the field name does not match the layout id; searching the
   * layout XML for addBookText finds nothing.
   */
  @NonNull
  public final TextView addBookText;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ShapeEditText createRoomEdit;

  @NonNull
  public final RoundTextView createSubmit;

  @NonNull
  public final TextView idCardNumber;

  @NonNull
  public final PageActionBar pageActionBar;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final TextView roomTitleNum;

  @NonNull
  public final RecyclerView rvBookList;

  /**
   * Stores the views it is given without checking them, so the non-null guarantee for every field
   * comes from the lookups in bind.
   */
  public ChatCreateRoomActivityBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableTextView acceptTv, @NonNull TextView addBookText,
      @NonNull TextView agreeText, @NonNull CheckBox checkbox,
      @NonNull ShapeEditText createRoomEdit, @NonNull RoundTextView createSubmit,
      @NonNull TextView idCardNumber, @NonNull PageActionBar pageActionBar,
      @NonNull TextView realNameTv, @NonNull TextView roomTitleNum,
      @NonNull RecyclerView rvBookList) {
    this.rootView = rootView;
    this.acceptTv = acceptTv;
    this.addBookText = addBookText;
    this.agreeText = agreeText;
    this.checkbox = checkbox;
    this.createRoomEdit = createRoomEdit;
    this.createSubmit = createSubmit;
    this.idCardNumber = idCardNumber;
    this.pageActionBar = pageActionBar;
    this.realNameTv = realNameTv;
    this.roomTitleNum = roomTitleNum;
    this.rvBookList = rvBookList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false, so the root is built without a parent's layout params and is left
   * unattached.
   */
  @NonNull
  public static ChatCreateRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatCreateRoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater build the root's layout params from
    // the parent but not attach it, so inflate returns the layout root itself; the next lines do
    // the attaching.
    View root = inflater.inflate(R.layout.chat_create_room_activity, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatCreateRoomActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookups stop at the first null, so when several children are missing only the earliest is
    // reported: with agree_tv and checkbox both absent, the error names agree_tv.
    missingId: {
      id = R.id.acceptTv;
      DrawableTextView acceptTv = ViewBindings.findChildViewById(rootView, id);
      if (acceptTv == null) {
        break missingId;
      }

      id = R.id.add_book_tv;
      TextView addBookText = ViewBindings.findChildViewById(rootView, id);
      if (addBookText == null) {
        break missingId;
      }

      id = R.id.agree_tv;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.create_room_edit;
      ShapeEditText createRoomEdit = ViewBindings.findChildViewById(rootView, id);
      if (createRoomEdit == null) {
        break missingId;
      }

      id = R.id.create_submit;
      RoundTextView createSubmit = ViewBindings.findChildViewById(rootView, id);
      if (createSubmit == null) {
        break missingId;
      }

      id = R.id.id_card_number;
      TextView idCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (idCardNumber == null) {
        break missingId;
      }

      id = R.id.page_action_bar;
      PageActionBar pageActionBar = ViewBindings.findChildViewById(rootView, id);
      if (pageActionBar == null) {
        break missingId;
      }

      id = R.id.real_name_tv;
      TextView realNameTv = ViewBindings.findChildViewById(rootView, id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.room_title_num;
      TextView roomTitleNum = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleNum == null) {
        break missingId;
      }

      id = R.id.rvBookList;
      RecyclerView rvBookList = ViewBindings.findChildViewById(rootView, id);
      if (rvBookList == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ChatCreateRoomActivityBinding((LinearLayout) rootView, acceptTv, addBookText,
          agreeText, checkbox, createRoomEdit, createSubmit, idCardNumber, pageActionBar,
          realNameTv, roomTitleNum, rvBookList);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
