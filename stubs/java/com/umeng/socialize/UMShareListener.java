/* Stand-in for the Umeng share SDK: hears a share start and end. */
package com.umeng.socialize;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);
}
