// Stand-in for the Huawei ad SDK's ad picture (com.huawei.hms.ads.Image). The placeholder ads carry
// no pictures, so none is ever handed out.
package com.huawei.hms.ads;

import android.net.Uri;

public class Image {

    private Image() {
    }

    public Uri getUri() {
        return Uri.EMPTY;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public double getScale() {
        return 1.0d;
    }
}
