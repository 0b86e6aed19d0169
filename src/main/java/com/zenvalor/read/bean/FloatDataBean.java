package com.zenvalor.read.bean;

/** The home screen's float button: its icon and the route it opens. */
public class FloatDataBean {

    public String imgUrl;
    public String routUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRoutUrl() {
        return routUrl;
    }
}
