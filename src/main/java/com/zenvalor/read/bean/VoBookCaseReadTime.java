package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

/**
 * The bookshelf's "read today" figure, in minutes.
 */
public class VoBookCaseReadTime extends BaseBean {

    private int userReadTime;

    public int getUserReadTime() {
        return userReadTime;
    }
}
