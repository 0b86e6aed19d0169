package com.zenvalor.module.square.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The root view of evaluation_activity; the layout sets it up as a plain vertical LinearLayout. */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
