package com.zenvalor.read.bean;

import java.io.Serializable;
import java.util.List;

/** A named node with a count (a tab title) or with child nodes (a ranking and its categories). */
public class VoNodeRankBean implements Serializable {
    public String name;
    public String number;
    public List<VoNodeRankBean> list;
}
