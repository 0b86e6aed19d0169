package com.zenvalor.base.info;

import com.zenvalor.lib.base.BaseBean;

/** One banner: its picture, what a tap opens (bannerType with content) and the book it shows. */
public class BannerBean extends BaseBean {
    public String imgUrl;
    public int bannerType;
    public String content;
    public String bookName;
    public String channelName;
    public String categoryName;
}
