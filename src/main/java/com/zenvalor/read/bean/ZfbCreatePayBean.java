/*
 * Holds an order number and an orderInfo string; fields are public with no accessors, and toString
 * prints both.
 */
package com.zenvalor.read.bean;

import java.io.Serializable;

public class ZfbCreatePayBean implements Serializable {
    public String orderNo;
    public String orderInfo;

    @Override
    public String toString() {
        return "ZfbCreatePayBean{" +
                "orderNo='" + orderNo + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                '}';
    }
}
