package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

import java.util.List;

/**
 * One label under a category: its name, up to two icon images, the hot-label image and its channel.
 */
public class LabelBean extends BaseBean {

    private long id;
    private String name;
    private List<String> icon;
    private String corver;
    private int channelType;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getIcon() {
        return icon;
    }

    public String getCorver() {
        return corver;
    }

    public int getChannelType() {
        return channelType;
    }
}
