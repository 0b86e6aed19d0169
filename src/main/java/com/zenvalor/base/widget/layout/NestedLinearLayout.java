package com.zenvalor.base.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical section that sits inside a scrolling page (the search page's hot books). */
public class NestedLinearLayout extends LinearLayout {

    public NestedLinearLayout(Context context) {
        super(context);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
