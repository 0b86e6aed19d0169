/*
 * Calls the owner's updateLayout on each global layout pass, so the placer recomputes its layout
 * whenever the tree is laid out.
 */
package com.syvaren.sdk;

import android.view.ViewTreeObserver;

public class ViewLayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdViewPlacer owner;

    public ViewLayoutWatcher(AdViewPlacer owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.updateLayout();
    }
}
