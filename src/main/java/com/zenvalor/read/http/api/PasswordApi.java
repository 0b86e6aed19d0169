/*
 * Holds a code, a password and a phone, all strings, for the path from getApi. Each setter returns
 * this, so the three can be chained in any order.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class PasswordApi implements IRequestApi {
    public String code;
    public String password;

    public String phone;

    public PasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/password";
    }

}
