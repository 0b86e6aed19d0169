/*
 * Binds the setting_activity layout: a LinearLayout root holding nine SettingBar rows and one
 * ImageView, each exposed as a final field. inflate builds the tree under an optional parent and
 * passes it to bind, which resolves the ten children by id in a fixed order. The first id that
 * resolves to null ends the lookup and is reported by resource name in a NullPointerException.
 * Otherwise the root is cast and all ten views go into the constructor.
 */
package com.zenvalor.read.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvalor.base.widget.layout.SettingBar;
import com.zenvalor.read.R;

public final class SettingActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SettingBar autoBuySetting;

  @NonNull
  public final ImageView bugOnImage;

  @NonNull
  public final SettingBar agreementSetting;

  @NonNull
  public final SettingBar autoRenewSetting;

  @NonNull
  public final SettingBar cacheSetting;

  @NonNull
  public final SettingBar exitSetting;

  @NonNull
  public final SettingBar logoutSetting;

  @NonNull
  public final SettingBar pushSetting;

  @NonNull
  public final SettingBar sdkListSetting;

  @NonNull
  public final SettingBar userAgreementSetting;

  /**
   * The parameter order must match the argument list built in bind. Nine parameters share the
   * SettingBar type, so swapping two of them would still compile and would bind the wrong rows.
   */
  public SettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar autoBuySetting, @NonNull ImageView bugOnImage,
      @NonNull SettingBar agreementSetting, @NonNull SettingBar autoRenewSetting,
      @NonNull SettingBar cacheSetting, @NonNull SettingBar exitSetting,
      @NonNull SettingBar logoutSetting, @NonNull SettingBar pushSetting,
      @NonNull SettingBar sdkListSetting, @NonNull SettingBar userAgreementSetting) {
    this.rootView = rootView;
    this.autoBuySetting = autoBuySetting;
    this.bugOnImage = bugOnImage;
    this.agreementSetting = agreementSetting;
    this.autoRenewSetting = autoRenewSetting;
    this.cacheSetting = cacheSetting;
    this.exitSetting = exitSetting;
    this.logoutSetting = logoutSetting;
    this.pushSetting = pushSetting;
    this.sdkListSetting = sdkListSetting;
    this.userAgreementSetting = userAgreementSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps parent's layout params but defers
    // adding. A null parent combined with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go auto_buy_setting, bug_on_img, then the sb_setting_ ids agreement, autoRenew,
    // cache, exit, logout, push, sdk_list and useragreement. Suppose sb_setting_cache and
    // sb_setting_push are both absent. The first four lookups succeed, the fifth breaks with id
    // set to R.id.sb_setting_cache, and only that name appears in the message.
    missingId: {
      id = R.id.auto_buy_setting;
      SettingBar autoBuySetting = ViewBindings.findChildViewById(rootView, id);
      if (autoBuySetting == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type at assignment. A view with this id but of a
      // class other than ImageView therefore throws ClassCastException instead of taking the
      // missing-view path.
      id = R.id.bug_on_img;
      ImageView bugOnImage = ViewBindings.findChildViewById(rootView, id);
      if (bugOnImage == null) {
        break missingId;
      }

      id = R.id.sb_setting_agreement;
      SettingBar agreementSetting = ViewBindings.findChildViewById(rootView, id);
      if (agreementSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_autoRenew;
      SettingBar autoRenewSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoRenewSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_cache;
      SettingBar cacheSetting = ViewBindings.findChildViewById(rootView, id);
      if (cacheSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_exit;
      SettingBar exitSetting = ViewBindings.findChildViewById(rootView, id);
      if (exitSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_logout;
      SettingBar logoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (logoutSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_push;
      SettingBar pushSetting = ViewBindings.findChildViewById(rootView, id);
      if (pushSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_sdk_list;
      SettingBar sdkListSetting = ViewBindings.findChildViewById(rootView, id);
      if (sdkListSetting == null) {
        break missingId;
      }

      id = R.id.sb_setting_useragreement;
      SettingBar userAgreementSetting = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementSetting == null) {
        break missingId;
      }

      // The root cast happens only after all ten children were found, so a wrong root type
      // surfaces as ClassCastException rather than as a missing id.
      return new SettingActivityBinding((LinearLayout) rootView, autoBuySetting, bugOnImage,
          agreementSetting, autoRenewSetting, cacheSetting, exitSetting, logoutSetting, pushSetting,
          sdkListSetting, userAgreementSetting);
    }
    // Reached only by a break, with id still set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
