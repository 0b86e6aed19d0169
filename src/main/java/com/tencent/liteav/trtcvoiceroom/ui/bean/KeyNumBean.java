/*
 * Pairs two counts, keyNum and micNum, each exposed through a plain getter and setter that do no
 * checks.
 */
package com.tencent.liteav.trtcvoiceroom.ui.bean;

import com.zenvalor.lib.base.BaseBean;

public class KeyNumBean extends BaseBean {
    private int keyNum;
    private int micNum;

    public int getKeyNum() {
        return keyNum;
    }

    public int getMicNum() {
        return micNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setMicNum(int micNum) {
        this.micNum = micNum;
    }
}
