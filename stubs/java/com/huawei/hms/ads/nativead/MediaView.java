// Stand-in for the Huawei ad SDK's media view (com.huawei.hms.ads.nativead.MediaView): shows the
// placeholder shape for the content it is given.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.Placeholder;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        removeAllViews();
        if (content != null) {
            addView(Placeholder.view(getContext(), Placeholder.HUAWEI, "Ad"), new LayoutParams(-1, -1));
        }
    }
}
