// Stand-in for the Huawei ad SDK's media content (com.huawei.hms.ads.nativead.MediaContent): what a
// MediaView shows; for the placeholder ads, the placeholder shape.
package com.huawei.hms.ads.nativead;

public class MediaContent {

    MediaContent() {
    }
}
