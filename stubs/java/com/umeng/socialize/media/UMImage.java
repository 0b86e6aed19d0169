/*
 * Stand-in for the Umeng share SDK's image (com.umeng.socialize, not served from Maven Central):
 * it holds the image's address.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
