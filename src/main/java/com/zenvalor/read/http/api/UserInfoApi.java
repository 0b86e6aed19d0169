/*
 * Sends one token string to the path from getApi. The class is Serializable, and setToken returns
 * this for chaining.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class UserInfoApi implements IRequestApi, Serializable {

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
