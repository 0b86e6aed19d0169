package com.zenvalor.read.bean;

import java.io.Serializable;

/** One channel page of the home tab: its name, channel and what the page shows. */
public class HomePageBean implements Serializable {

    public long id;
    public String name;
    public int channelType;
    public int pageChannelType;
    public int bannerPositionType;
    /** 1 when the page ends with the guess-you-like list. */
    public int showLikeFlag;
}
