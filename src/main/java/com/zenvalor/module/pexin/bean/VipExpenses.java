package com.zenvalor.module.pexin.bean;

/**
 * The VIP plans offered after rewarded ads, each with its price in yuan and its title.
 */
public enum VipExpenses {
    DAY("1", "1天VIP"),
    THREE_DAY("3", "3天VIP"),
    WEEK("6", "7天VIP"),
    MONTH("15", "30天VIP"),
    YEAR("98", "365天VIP");

    public final String money;
    public final String title;

    VipExpenses(String money, String title) {
        this.money = money;
        this.title = title;
    }
}
