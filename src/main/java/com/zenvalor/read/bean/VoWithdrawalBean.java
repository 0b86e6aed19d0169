package com.zenvalor.read.bean;

/** A withdrawal option: the amount paid out and the gold it takes. */
public class VoWithdrawalBean {

    private int id;
    private String money;
    private int gold;

    public int getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public int getGold() {
        return gold;
    }
}
