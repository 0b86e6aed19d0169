package com.zenvalor.read.bean;

/** What is left to withdraw after a request. */
public class VoSurplusCashBean {

    private String money;

    public String getMoney() {
        return money;
    }
}
