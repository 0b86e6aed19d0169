package com.zenvalor.read.http.model;

import base.common.core.config.AppConfig;

import c.l.b.m.a_2;

/**
 * Every override returns the same value as RequestServer, so both servers behave alike.
 */
public class TestServer extends RequestServer {

    @Override
    public String getHost() {
        return AppConfig.getHostUrl();
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public a_2 getType() {
        return a_2.JSON;
    }
}
