/*
 * RequestServer variant that reads its host from AppConfig.getHostUrl on every call and sends JSON
 * bodies with no extra path.
 */
package com.zenvalor.read.http.model;

import base.common.core.config.AppConfig;

import com.hjq.http.model.BodyType;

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
    public BodyType getType() {
        return BodyType.JSON;
    }
}
