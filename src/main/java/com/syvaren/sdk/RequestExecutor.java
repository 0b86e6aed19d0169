/*
 * Runs a request by casting the callbacks to AdRequestConfig and opening an HttpConnection for it.
 * It returns connect()'s response and keeps the connection in a field.
 */
package com.syvaren.sdk;

import java.io.IOException;

public class RequestExecutor extends DownloadTask {
    public HttpConnection connection;

    public RequestExecutor(AdRequestConfig adRequestConfig) {
        super(adRequestConfig);
    }


    @Override
    public HttpResponse2 execute(AdCallbacks adCallbacks) throws IOException {
        AdRequestConfig config;
        config = (AdRequestConfig) adCallbacks;
        connection = new HttpConnection(config);
        return connection.connect();
    }
}
