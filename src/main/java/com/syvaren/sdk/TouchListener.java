package com.syvaren.sdk;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Records where an ad's container is pressed and released, in px, as the __DOWN_X__, __DOWN_Y__,
 * __UP_X__ and __UP_Y__ macros of its tracking links. Never consumes the event, so clicks still
 * arrive.
 */
public class TouchListener implements View.OnTouchListener {

    public final AdInfo2 model;

    public TouchListener(AdInfo2 model) {
        this.model = model;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                model.macros.put("__DOWN_X__", String.valueOf((int) event.getX()));
                model.macros.put("__DOWN_Y__", String.valueOf((int) event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                model.macros.put("__UP_X__", String.valueOf((int) event.getX()));
                model.macros.put("__UP_Y__", String.valueOf((int) event.getY()));
                break;
        }
        return false;
    }
}
