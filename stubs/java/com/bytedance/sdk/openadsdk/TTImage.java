// Stand-in for the Pangle ad SDK's ad picture (com.bytedance.sdk.openadsdk.TTImage). The placeholder
// ads carry no pictures, so none is ever handed out.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private TTImage() {
    }

    public boolean isValid() {
        return false;
    }

    public String getImageUrl() {
        return "";
    }
}
