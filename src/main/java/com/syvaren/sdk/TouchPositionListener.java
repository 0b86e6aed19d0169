/*
 * Records touch coordinates into the shared TouchTracker. Each down, move or up event picks the
 * tracker's matching array and overwrites its first two slots with the event's x and y, and a down
 * also marks the time. Returning false leaves the event to the view's own handling.
 */
package com.syvaren.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Writes the down, move and up positions of touches on the ad's container into its TouchTracker.
 */
public class TouchPositionListener implements View.OnTouchListener {
    public final TouchTracker tracker;

    public TouchPositionListener(TouchTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float[] position;
        // getActionMasked strips the pointer index, so secondary-pointer and cancel events fall to
        // default and are ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                position = TouchTracker.getDownPosition(tracker);
                tracker.markTime();
                break;
            case MotionEvent.ACTION_MOVE:
                position = TouchTracker.getMovePosition(tracker);
                break;
            case MotionEvent.ACTION_UP:
                position = TouchTracker.getUpPosition(tracker);
                break;
            default:
                return false;
        }
        position[0] = event.getX();
        position[1] = event.getY();
        // The tool type, e.g. finger or stylus, is taken from pointer 0.
        tracker.touchType = event.getToolType(0);
        return false;
    }
}
