package com.zenvalor.read.bean;

import java.util.Map;

/** A notification (message/list): its text, read state and the page it points at. */
public class MessageBean {
    public int id;
    public String title;
    public String content;
    public String createTime;
    public int readStatus;
    public ExtInfo extInfo;

    public static class ExtInfo {
        public String routerUrl;
        public Map<String, Object> params;
    }
}
