/*
 * Click handler that toggles the dialog's app-function text view. When the dialog extras hold a
 * non-empty "appFunctionContent", each click alternates between filling and showing the view and
 * hiding it. When the content is absent or empty, the click calls the dialog callback's
 * onPageStart instead, if one exists.
 */
package com.syvaren.sdk;

import android.text.TextUtils;
import android.view.View;

public class DescriptionToggleListener implements View.OnClickListener {
    public final AppInfoDialog dialog;

    public DescriptionToggleListener(AppInfoDialog appInfoDialog) {
        this.dialog = appInfoDialog;
    }

    @Override
    public void onClick(View view) {
        // getString returns null for a missing key, and TextUtils.isEmpty treats null and ""
        // alike, so both take the onPageStart branch.
        String string = AppInfoDialog.getExtras(this.dialog).getString("appFunctionContent");
        if (!TextUtils.isEmpty(string)) {
            if (AppInfoDialog.getFunctionContentView(this.dialog).getVisibility() == View.GONE) {
                // The text is set again before every reveal, so a changed extras value shows on
                // the next open.
                AppInfoDialog.getFunctionContentView(this.dialog).setText(string);
                AppInfoDialog.getFunctionContentView(this.dialog).setVisibility(View.VISIBLE);
                return;
            }
            // A view that is VISIBLE or INVISIBLE is set to GONE.
            AppInfoDialog.getFunctionContentView(this.dialog).setVisibility(View.GONE);
        } else if (AppInfoDialog.getCallback(this.dialog) != null) {
            AppInfoDialog.getCallback(this.dialog).onPageStart();
        }
    }
}
