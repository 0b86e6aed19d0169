package com.zenvalor.login;

/** Stand-in for the third-party sign-in SDK: the platforms it signs in with. */
public enum Platform {
    WECHAT
}
