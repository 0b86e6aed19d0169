package com.g.gysdk.cta;

import android.app.Activity;

/** Stands in for the GY one-key login SDK's listener of its carrier auth page. */
public interface AuthPageListener {
    void onAuthActivityCreate(Activity activity);

    void onAuthWebActivityCreate(Activity activity);

    void onLoginButtonClick();

    void onPrivacyClick(String log, String title);

    void onPrivacyCheckBoxClick(boolean isChecked);
}
