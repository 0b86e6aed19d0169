package com.zenvalor.base.info;

import java.io.Serializable;

/** A book voucher pack on sale: its id (the order's payConfigId), name, price and the vouchers it gives. */
public class BVPBean implements Serializable {

    private int id;
    private String name;
    private String money;
    private int coupons;

    public int getId() {
        return id;
    }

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
