package com.zenvalor.read.bean;

/**
 * A row of the exchange and withdrawal pages: an exchange product (its name, explanation and the
 * days it costs) or a record (its name, amount, state and time).
 */
public class VoWelfareExchangeLogBean {

    private int id;
    private String name;
    public String explain;
    public int time;
    private String money;
    private String status;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
