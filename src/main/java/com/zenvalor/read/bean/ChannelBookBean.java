package com.zenvalor.read.bean;

import java.io.Serializable;

/** The install's attribution: the channel that brought the user and the book it points at. */
public class ChannelBookBean implements Serializable {

    public String channelName;
    public String agentName;
    public String channelType;
    public String bookId;
    public String chaptersId;
    public int activeFlag;

    public String getChannelType() {
        return channelType;
    }
}
