package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

/** A gift of the gift list; also what the room sends to its members when one is given (as JSON). */
public class GiftBean extends BaseBean {
    public int id;
    public String name;
    public String pic;
    public int coin;
    public String svgaUrl;
    public long receiverTime;
    public String receiverName;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getCoin() {
        return coin;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public long getReceiverTime() {
        return receiverTime;
    }

    public void setReceiverTime(long receiverTime) {
        this.receiverTime = receiverTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
