package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

/**
 * Answer to the new-user reward check: whether the reward was granted now, and how much gold.
 */
public class VoReceiveWelfareBean extends BaseBean {

    private boolean checkFlag;
    private String value;

    public boolean isCheckFlag() {
        return checkFlag;
    }

    public String getValue() {
        return value;
    }
}
