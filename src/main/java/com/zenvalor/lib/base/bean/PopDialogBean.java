package com.zenvalor.lib.base.bean;

/** A user pop-up (user/popup/detail): result is null when there is none to show. */
public class PopDialogBean {

    public Object result;
    public String popImgUrl;

    public Object getResult() {
        return result;
    }

    public String getPopImgUrl() {
        return popImgUrl;
    }
}
