/*
 * Holds display data for one banner entry: image URL, text, type, background, title and three
 * names.
 */
package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

public class ChancesBannerBean extends BaseBean {
    public String imgUrl;
    public String content;
    public int bannerType;
    public String background;
    public String title;
    public String categoryName;
    public String bookName;
    public String channelName;

    @Override
    public String toString() {
        // The text includes only imgUrl, content, bannerType, background and title, and leaves out
        // the three name fields.
        return "VoBookCaseBanner{" +
                "imgUrl='" + imgUrl + '\'' +
                ", content='" + content + '\'' +
                ", bannerType=" + bannerType +
                ", background='" + background + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
