package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

public final class VerifyCodeApi implements c_2 {

    public String code;
    public String phone;

    /**
     * Setters return this so calls can chain. The class is final and cannot be subclassed.
     */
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
