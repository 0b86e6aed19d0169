// Stand-in for the Xiaomi ad SDK's self-rendered material (com.miui.zeus.mimo.sdk.NativeAdData): a
// placeholder picture ad with a title and a description and no image URLs.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

public class NativeAdData {

    private final String posId;

    NativeAdData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "Placeholder ad " + posId;
    }

    public String getDesc() {
        return "A stand-in ad";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public String getAdMark() {
        return "Ad";
    }

    /** 1: a web page ad (2 would be an app download). */
    public int getAdType() {
        return 1;
    }

    /** 212: one large picture. */
    public int getAdStyle() {
        return 212;
    }
}
