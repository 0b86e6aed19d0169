/*
 * Runs a list of interceptors one at a time. Each proceed call builds the chain for the next
 * index, carrying the given request, and passes that chain to the interceptor at the current
 * index; each interceptor can then call proceed on it to continue.
 */
package com.syvaren.sdk;

import java.io.IOException;
import java.util.List;

public class InterceptorChain {
    public final int index;
    public final HttpConnection listener;
    public final HttpClientConfig request;
    public final List<Interceptor2> interceptors;

    public InterceptorChain(List<Interceptor2> interceptors, int index, HttpClientConfig request, HttpConnection listener) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.listener = listener;
    }

    public HttpResponse2 proceed(HttpClientConfig request) throws IOException {
        InterceptorChain next = new InterceptorChain(interceptors, index + 1, request, listener);
        // An index equal to the list size throws IndexOutOfBoundsException, so the last
        // interceptor must produce the response itself rather than call proceed.
        Interceptor2 interceptor = interceptors.get(index);
        HttpResponse2 response = interceptor.intercept(next);
        return response;
    }
}
