/*
 * Binds the activity_headportrait layout: a title bar, a head image, a button, and two recycler
 * views. inflate creates the tree, and bind looks up the five children by id in declaration order,
 * stopping at the first one missing. The private constructor runs only after every lookup has
 * succeeded, so none of the public fields is ever null.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvalor.base.widget.layout.PageActionBar;
import com.zenvalor.read.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Typed handles to the views of activity_headportrait.
 */
public final class ActivityHeadportraitBinding implements ViewBinding {
  /**
   * Private; the root is exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final PageActionBar titleBar;
  @NonNull
  public final ImageView headImage;
  @NonNull
  public final TextView changeHeadButton;
  @NonNull
  public final RecyclerView femaleRecycler;
  @NonNull
  public final RecyclerView maleRecycler;

  /**
   * Reached only from bind, so every argument has already been checked non-null.
   */
  private ActivityHeadportraitBinding(@NonNull LinearLayout rootView, @NonNull PageActionBar titleBar,
      @NonNull ImageView headImage, @NonNull TextView changeHeadButton,
      @NonNull RecyclerView femaleRecycler, @NonNull RecyclerView maleRecycler) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.headImage = headImage;
    this.changeHeadButton = changeHeadButton;
    this.femaleRecycler = femaleRecycler;
    this.maleRecycler = maleRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeadportraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeadportraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout root. When attachToParent is
    // true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_headportrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeadportraitBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves the block with id set to the missing view's id and skips the return.
    missingId: {
      id = R.id.title_bar;
      PageActionBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }
      id = R.id.change_head_button;
      TextView changeHeadButton = ViewBindings.findChildViewById(rootView, id);
      if (changeHeadButton == null) {
        break missingId;
      }
      // Both recycler ids are required. If female_recycler is absent, male_recycler is never
      // looked up, and only female_recycler is named.
      id = R.id.female_recycler;
      RecyclerView femaleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (femaleRecycler == null) {
        break missingId;
      }
      id = R.id.male_recycler;
      RecyclerView maleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (maleRecycler == null) {
        break missingId;
      }
      // The root is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityHeadportraitBinding((LinearLayout) rootView, titleBar, headImage,
          changeHeadButton, femaleRecycler, maleRecycler);
    }
    // Reached only after a break. The message carries the resource name of the first missing id,
    // not just its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
