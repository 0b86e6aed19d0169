package com.syvaren.sdk;

import java.io.IOException;

/**
 * Sends the request again when it fails with an IOException, at most maxRetries more times; the
 * last failure propagates to the caller.
 */
public class RetryInterceptor implements Interceptor2 {

    public final int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public HttpResponse2 intercept(InterceptorChain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= maxRetries; attempt++) {
            try {
                return chain.proceed(chain.request);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}
