/*
 * Both lists start as empty ArrayLists, so each getter returns an empty list rather than null
 * unless the field is replaced.
 */
package com.zenvalor.read.bean;

import java.util.ArrayList;
import java.util.List;

/** The withdrawal options of each channel, WeChat and Alipay. */
public class VoWithdrawalBaseBean {

    private List<VoWithdrawalBean> wxExchangeList = new ArrayList<>();
    private List<VoWithdrawalBean> aliExchangeList = new ArrayList<>();

    public List<VoWithdrawalBean> getWxExchangeList() {
        return wxExchangeList;
    }

    public List<VoWithdrawalBean> getAliExchangeList() {
        return aliExchangeList;
    }
}
