/*
 * Contract for a network interceptor: given the chain, return an HttpResponse2 or throw
 * IOException.
 */
package com.syvaren.sdk;

import java.io.IOException;

/**
 * 网络拦截器
 */
public interface Interceptor2 {
    HttpResponse2 intercept(InterceptorChain chain) throws IOException;
}
