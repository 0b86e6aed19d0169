// Stand-in for EasyHttp's IRequestServer (com.hjq.http, not on Maven Central): where requests go
// (host + path), how the body is sent, which cache mode and which OkHttp client are used.
package com.hjq.http.config;

import com.hjq.http.EasyConfig;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

import okhttp3.OkHttpClient;

public interface IRequestServer {

    String getHost();

    default String getPath() {
        return "";
    }

    default BodyType getType() {
        return BodyType.FORM;
    }

    default CacheMode getCacheMode() {
        return CacheMode.DEFAULT;
    }

    default OkHttpClient getOkHttpClient() {
        return EasyConfig.getInstance().getClient();
    }
}
