/*
 * Stand-in for the ShapeView library (com.hjq.shape), which Maven Central does not serve: a plain
 * subclass of the framework view, with only what the app uses (it is named in layouts and used as
 * the framework view).
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ShapeEditText extends EditText {

    public ShapeEditText(Context context) {
        super(context);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
