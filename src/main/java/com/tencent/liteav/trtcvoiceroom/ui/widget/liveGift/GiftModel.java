/*
 * Holds one gift event for GiftControl, which reads the name, count, picture and sender name
 * straight from these package-private fields. Each setter returns the model, so a banner's data is
 * built in one chained expression.
 */
package com.tencent.liteav.trtcvoiceroom.ui.widget.liveGift;

/** One gift banner: which gift, how many, and who sent it. */
public class GiftModel {
    String giftId;
    String giftName;
    /**
     * Shown after the gift name as " x" plus this number.
     */
    int giftCount;
    String giftPic;
    String sendUserId;
    String sendUserName;
    String sendUserPic;
    long sendGiftTime;
    boolean currentStart;

    /**
     * Chaining looks like new GiftModel().setGiftName(name).setGiftCount(1), with each step
     * returning the same instance.
     */
    public GiftModel setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public GiftModel setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public GiftModel setGiftCount(int giftCount) {
        this.giftCount = giftCount;
        return this;
    }

    public GiftModel setGiftPic(String giftPic) {
        this.giftPic = giftPic;
        return this;
    }

    public GiftModel setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
        return this;
    }

    public GiftModel setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
        return this;
    }

    public GiftModel setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
        return this;
    }

    public GiftModel setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
        return this;
    }

    public GiftModel setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
        return this;
    }
}
