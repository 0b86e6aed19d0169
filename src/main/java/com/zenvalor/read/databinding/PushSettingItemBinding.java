/*
 * Binds the push_setting_item layout, a RelativeLayout holding a SwitchButton and a SettingBar, to
 * typed fields. inflate builds the views and hands the root to bind, which finds both children by
 * id and either returns the holder or throws naming the first absent id.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.SettingBar;
import com.zenvalor.base.widget.view.SwitchButton;
import com.zenvalor.read.R;

public final class PushSettingItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchButton sbSettingSwitch;

  @NonNull
  public final SettingBar settingTitle;

  public PushSettingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton sbSettingSwitch, @NonNull SettingBar settingTitle) {
    this.rootView = rootView;
    this.sbSettingSwitch = sbSettingSwitch;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params;
    // attachToParent true then calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.push_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushSettingItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    missingId: {
      // The switch is checked before the title, so if both are absent the exception names
      // sb_setting_switch.
      id = R.id.sb_setting_switch;
      SwitchButton sbSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingSwitch == null) {
        break missingId;
      }

      id = R.id.setting_title;
      SettingBar settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new PushSettingItemBinding((RelativeLayout) rootView, sbSettingSwitch, settingTitle);
    }
    // getResourceName gives the id in package:type/name form, e.g. ending in id/setting_title when
    // only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
