/*
 * Holds one option that RoomMoreChancesAdapter shows as a row with its title and content. The
 * coupon and micNum values travel with the option, but that adapter does not display them.
 */
package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

public class ChancesBean extends BaseBean {
    private String content;
    private int coupon;
    private int micNum;
    private String title;

    public String getContent() {
        return content;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getMicNum() {
        return micNum;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
