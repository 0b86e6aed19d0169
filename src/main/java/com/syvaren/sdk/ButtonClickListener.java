/*
 * On click, tells the dialog's callback that the page stopped, and does nothing if the dialog has
 * no callback.
 */
package com.syvaren.sdk;

import android.view.View;

public class ButtonClickListener implements View.OnClickListener {

    public final AppInfoDialog owner;

    public ButtonClickListener(AppInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppInfoDialog.getCallback(owner) != null) {
            AppInfoDialog.getCallback(owner).onPageStop();
        }
    }
}
