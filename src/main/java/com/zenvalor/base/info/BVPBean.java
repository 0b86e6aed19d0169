package com.zenvalor.base.info;

import java.io.Serializable;

/** A book voucher pack on sale: its name, price and the vouchers it gives. */
public class BVPBean implements Serializable {

    private String name;
    private String money;
    private int coupons;

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getCoupons() {
        return coupons;
    }
}
