/* Stand-in for the Umeng share SDK: the platforms a share can go to. */
package com.umeng.socialize;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
