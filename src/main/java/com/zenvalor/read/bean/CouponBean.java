package com.zenvalor.read.bean;

/**
 * A coupon of the user's: its kind (type 3 is used on a book the user picks), what it gives and
 * until when; useTime is set once it has been used.
 */
public class CouponBean {

    private int id;
    private int type;
    private String name;
    private String description;
    private String expireTime;
    private String useTime;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getUseTime() {
        return useTime;
    }
}
