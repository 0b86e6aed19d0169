/*
 * Pairs a signature string with an integer app id.
 */
package com.zenvalor.module.chat.bean;

import com.zenvalor.lib.base.BaseBean;

public class SignBean extends BaseBean {
    /**签名 */
    public String sign;
    /**应用ID */
    public int appId;
}
