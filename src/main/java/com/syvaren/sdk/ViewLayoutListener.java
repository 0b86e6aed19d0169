/*
 * Forwards every global layout pass of the observed view tree to the placer's updateLayout.
 */
package com.syvaren.sdk;

import android.view.ViewTreeObserver;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdViewPlacer target;

    public ViewLayoutListener(AdViewPlacer owner) {
        this.target = owner;
    }

    @Override
    public void onGlobalLayout() {
        this.target.updateLayout();
    }
}
