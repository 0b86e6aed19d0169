package com.zenvalor.umeng;

/** The social platforms the app signs in with or shares to. */
public enum Platform {
    WECHAT
}
