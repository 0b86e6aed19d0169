// Stand-in for the Huawei ad SDK's ad video (com.huawei.hms.ads.Video). The placeholder ads carry no
// video, so none is ever handed out.
package com.huawei.hms.ads;

public class Video {

    private Video() {
    }

    public int getDuration() {
        return 0;
    }
}
