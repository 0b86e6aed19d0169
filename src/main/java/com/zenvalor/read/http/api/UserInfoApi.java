package com.zenvalor.read.http.api;

import c.l.b.i.c_2;

import java.io.Serializable;

/**
 * The only field is token, which stays null until setToken is called.
 */
public final class UserInfoApi implements c_2, Serializable {

    public String token;

    public UserInfoApi setToken(String token) {
        this.token = token;
        return this;
    }

    @Override
    public String getApi() {
        return "userInfo/Verify/verifyLogin";
    }
}
