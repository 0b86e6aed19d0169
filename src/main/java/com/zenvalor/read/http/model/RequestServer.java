package com.zenvalor.read.http.model;

import base.common.core.config.AppConfig;

import c.l.b.i.e_2;
import c.l.b.i.l;
import c.l.b.i.m;
import c.l.b.m.a_2;
import c.l.b.m.b_2;

import okhttp3.OkHttpClient;

public class RequestServer implements m {

    @Override
    public String getHost() {
        // The host is read from AppConfig on every call instead of being cached in this object.
        return AppConfig.getHostUrl();
    }

    @Override
    public String getPath() {
        return "";
    }

    @Override
    public b_2 a() {
        return l.a(this);
    }

    @Override
    public a_2 getType() {
        return a_2.JSON;
    }

    @Override
    public OkHttpClient b() {
        return e_2.a(this);
    }
}
