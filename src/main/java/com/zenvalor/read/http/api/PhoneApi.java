/*
 * Carries code, phone and preCode strings to the path from getApi. The setters return this for
 * chaining, and any field left unset stays null.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class PhoneApi implements IRequestApi {

    public String code;

    public String phone;

    public String preCode;

    public PhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneApi setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }

    @Override
    public String getApi() {
        return "user/phone";
    }


}
