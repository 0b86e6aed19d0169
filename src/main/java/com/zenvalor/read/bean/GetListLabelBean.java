package com.zenvalor.read.bean;

/** A hot search tag: its name, and for node type 2 the web page it opens. */
public class GetListLabelBean {

    private String nodeName;
    private int nodeType;
    private String url;

    public String getNodeName() {
        return nodeName;
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getUrl() {
        return url;
    }
}
