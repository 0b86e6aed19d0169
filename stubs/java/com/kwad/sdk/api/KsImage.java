// Stand-in for the Kuaishou ad SDK's image material (com.kwad.sdk.api.KsImage). The stand-in's ads
// carry no image files, so their images are never valid.
package com.kwad.sdk.api;

public final class KsImage {

    public boolean isValid() {
        return false;
    }

    public String getImageUrl() {
        return "";
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
