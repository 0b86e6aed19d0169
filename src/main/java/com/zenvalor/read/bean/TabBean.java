package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

/** One tab of a tab strip: its id, two tab settings as given by the page, and its title. */
public class TabBean extends BaseBean {

    private final int id;
    private final String type;
    private final String title;
    private final String value;

    public TabBean(int id, String type, String title, String value) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }
}
