package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

import java.util.List;

/**
 * One category of the find page with its labels; labelType 1 shows the labels as an icon grid.
 */
public class ClasifyLabelBean extends BaseBean {

    private long id;
    private String labelName;
    private Integer labelType;
    private int channelType;
    private List<LabelBean> childs;

    public long getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public Integer getLabelType() {
        return labelType;
    }

    public int getChannelType() {
        return channelType;
    }

    public List<LabelBean> getChilds() {
        return childs;
    }
}
