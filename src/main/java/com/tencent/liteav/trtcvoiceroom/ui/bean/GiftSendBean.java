/*
 * Holds a single coupon count for a user, read and written through a plain getter and setter.
 */
package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

public class GiftSendBean extends BaseBean {
    private int userCoupons;

    public int getUserCoupons() {
        return userCoupons;
    }

    public void setUserCoupons(int userCoupons) {
        this.userCoupons = userCoupons;
    }
}
