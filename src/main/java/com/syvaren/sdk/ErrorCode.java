/*
 * Load error codes from 1001 to 1004, each paired with a message. Listeners receive the code and
 * the message as two separate values, as InfoLoadCallback does with E_EMPTY.
 */
package com.syvaren.sdk;

import androidx.annotation.Keep;

@Keep
public enum ErrorCode {
    E_EMPTY(1001, "无广告返回，请稍后再试！"),
    E_TIMEOUT(1002, "加载超时！"),
    E_REQUEST_FAILED(1003, "请求失败！"),
    E_MATERIAL_ERROR(1004, "素材错误！");

    public final int code;
    public final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
