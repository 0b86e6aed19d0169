/*
 * Performs the request task's fetch over HttpConnection. The request is cast to AdRequest2, a
 * connection is built for it and kept in loader, and the result of connect is returned.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * http实现
 */
public final class ObjectRequest<S, F> extends RequestTask {
    public HttpConnection loader;

    public ObjectRequest(AdRequest2 request, Type classOfS, Type classOfF) {
        super(request, classOfS, classOfF);
    }

    @Override
    public HttpResponse2 fetch(Request request) throws IOException {
        AdRequest2 httpRequest = (AdRequest2) request;
        this.loader = new HttpConnection(httpRequest);
        return loader.connect();
    }
}
