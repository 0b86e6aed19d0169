/*
 * Clips the layout's drawing to a rounded rectangle. The constructor fixes a 4 dp corner radius in
 * pixels and installs an outline provider that builds the rectangle from the view's current size.
 * Clipping to that outline applies the shape to the background and the children.
 */
package com.zenvalor.base.widget.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/** A LinearLayout clipped to rounded corners (4 dp), its background and children alike. */
public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converted to pixels once: at density 3 this is 12 px.
        final float radius = 4 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline only shapes the shadow and does not clip the drawing.
        setClipToOutline(true);
    }
}
