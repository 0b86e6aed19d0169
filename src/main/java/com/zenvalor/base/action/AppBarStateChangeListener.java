/*
 * Maps app bar offset callbacks to three states: offset 0 is EXPANDED, an offset whose absolute
 * value reaches the total scroll range is COLLAPSED, and anything else is IDLE. onStateChanged
 * fires only on a change, while onScrollOffsetChanged fires on every callback.
 */
package com.zenvalor.base.action;

import com.google.android.material.appbar.AppBarLayout;

/** Tells when an app bar becomes fully expanded, fully collapsed or sits in between. */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means a first callback at offset 0 reports EXPANDED, but a first callback
     * mid-scroll reports no state change.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
        onScrollOffsetChanged(appBarLayout, verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onScrollOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
}
