/*
 * Binds chat_level_layout, a LinearLayout holding an ImageView, a ProgressBar and two TextViews,
 * into one object with a final field for each. inflate builds the tree and bind resolves the four
 * children by id; viewGroup needs no lookup because it is the root itself. bind returns a binding
 * only when every child is found; otherwise it throws a NullPointerException carrying the first
 * missing id's resource name.
 */
package com.zenvalor.module.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.module.chat.R;

public final class ChatLevelLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView levelExplainTv;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView nextLevelTv;

  /**
   * Holds the same LinearLayout object as rootView, since bind assigns both from a cast of the one
   * root view.
   */
  @NonNull
  public final LinearLayout viewGroup;

  public ChatLevelLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView levelExplainTv,
      @NonNull ImageView levelIcon, @NonNull ProgressBar levelProgress,
      @NonNull TextView nextLevelTv, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.levelExplainTv = levelExplainTv;
    this.levelIcon = levelIcon;
    this.levelProgress = levelProgress;
    this.nextLevelTv = nextLevelTv;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLevelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because it receives the root through
    // addView; with false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.chat_level_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLevelLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups go level_explain_tv, level_icon, level_progress, next_level_tv, and id is updated
    // before each one so the reported name matches the lookup that failed.
    missingId: {
      id = R.id.level_explain_tv;
      TextView levelExplainTv = ViewBindings.findChildViewById(rootView, id);
      if (levelExplainTv == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.next_level_tv;
      TextView nextLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (nextLevelTv == null) {
        break missingId;
      }

      // The root is reused as viewGroup instead of searched for, so no missing-view check applies
      // to it; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout viewGroup = (LinearLayout) rootView;

      return new ChatLevelLayoutBinding((LinearLayout) rootView, levelExplainTv, levelIcon,
          levelProgress, nextLevelTv, viewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
