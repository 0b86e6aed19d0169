// Stand-in for the exposure library's ExposureLinearLayout (com.wp.exposure, not on Maven
// Central): a LinearLayout that can carry the data its exposure reports.
package com.wp.exposure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wp.exposure.IProvideExposureData;

public class ExposureLinearLayout extends LinearLayout implements IProvideExposureData {

    private Object exposureBindData;

    public ExposureLinearLayout(Context context) {
        super(context);
    }

    public ExposureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExposureBindData(Object data) {
        this.exposureBindData = data;
    }

    @Override
    public Object provideData() {
        return exposureBindData;
    }
}
