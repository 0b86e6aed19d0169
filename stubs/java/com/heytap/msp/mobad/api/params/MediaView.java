// Stand-in for the Oppo (HeyTap) ad SDK's video view (com.heytap.msp.mobad.api.params.MediaView).
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
