// Stand-in for the Oppo (HeyTap) ad SDK's self-rendered ad container
// (com.heytap.msp.mobad.api.params.NativeAdvanceContainer).
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdvanceContainer extends FrameLayout {

    public NativeAdvanceContainer(Context context) {
        super(context);
    }
}
