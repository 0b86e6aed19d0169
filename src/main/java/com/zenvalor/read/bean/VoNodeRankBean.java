package com.zenvalor.read.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A named node with a count (a tab title) or with child nodes (a ranking of one channel and its
 * categories: each category's value is the positionType its books are ranked under).
 */
public class VoNodeRankBean implements Serializable {
    public String name;
    public String number;
    public List<VoNodeRankBean> list;
    public int value;
    public String describe;
    public int channelType;
}
