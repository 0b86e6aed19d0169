package com.syvaren.sdk;

/**
 * HTTP request methods; allowBody tells which ones send a request body.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE;

    public boolean allowBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
