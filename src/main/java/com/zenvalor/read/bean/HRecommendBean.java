package com.zenvalor.read.bean;

/** The home pop-up (app-pop-up/getPop): its image and the in-app URL it opens. */
public class HRecommendBean {

    public Integer id;
    public String imgUrl;
    public String jumpUrl;

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
