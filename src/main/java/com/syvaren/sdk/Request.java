package com.syvaren.sdk;

/**
 * A request as the dispatcher runs it.
 */
public interface Request {
    AdInfo getAdInfo();

    CachePolicy getProtocol();

    String getUrl();
}
