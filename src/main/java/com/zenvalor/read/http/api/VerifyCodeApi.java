/*
 * Request for the code/checkout endpoint that holds a phone number and the code to check; chained
 * setters fill both fields, which stay null until set.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class VerifyCodeApi implements IRequestApi {

    public String code;
    public String phone;

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "code/checkout";
    }


}
