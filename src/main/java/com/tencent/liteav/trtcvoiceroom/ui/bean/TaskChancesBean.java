/*
 * Describes one task entry: title, content, description, button text, a task type, a router URL
 * and a parameter map. Each value is read and written through plain accessors that do no
 * validation.
 */
package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

import java.util.Map;

public class TaskChancesBean extends BaseBean {
    private String btnTxt;
    private String content;
    private String describe;
    /**
     * Stored by reference: setParams keeps the caller's map and getParams returns that same
     * instance, so changes made through either side are seen by both.
     */
    private Map<String, Object> params;
    private String routerUrl;
    private int taskType;
    private String title;

    public String getBtnTxt() {
        return btnTxt;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Returned as stored; this bean does not parse or check the URL.
     */
    public String getRouterUrl() {
        return routerUrl;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
