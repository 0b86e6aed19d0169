package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

/** A book shown in the room's banner. */
public class BookBannerBean extends BaseBean {
    private int bookId;
    private String cover;

    public int getBookId() {
        return bookId;
    }

    public String getCover() {
        return cover;
    }
}
