/*
 * Holds code, password and phone strings for the path from getApi, filled through chained setters
 * that return this. Fields left unset stay null.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

public final class RegisterApi implements IRequestApi {


    public String code;

    public String password;

    public String phone;


    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "user/register";
    }


    public static final class Bean{

    }
}
