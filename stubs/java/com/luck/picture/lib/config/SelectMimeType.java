// Stand-in for PictureSelector's media types (com.luck.picture.lib, not on Maven Central).
package com.luck.picture.lib.config;

public final class SelectMimeType {

    private SelectMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
