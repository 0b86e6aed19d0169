// Stand-in for the GDT ad SDK's video view (com.qq.e.ads.nativ.MediaView): the frame the
// placeholder material is shown in.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
