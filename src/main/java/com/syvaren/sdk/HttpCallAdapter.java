/*
 * RequestTask whose fetch step opens an HttpConnection for the request and returns its response.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.lang.reflect.Type;

public final class HttpCallAdapter<S, F> extends RequestTask {

    public HttpConnection activeCall;

    public HttpCallAdapter(final AdRequest2 originRequest,
                           final Type successType,
                           final Type errorType) {
        super(originRequest, successType, errorType);
    }

    @Override
    public HttpResponse2 fetch(final Request request) throws IOException {
        // The connection is kept in activeCall so it stays reachable. A request that is not an
        // AdRequest2 fails this cast.
        activeCall = new HttpConnection((AdRequest2) request);
        return activeCall.connect();
    }
}
