package com.syvaren.sdk;

/**
 * Controls whether a request goes to the network and how it uses the cache.
 */
public enum CachePolicy {

    /**
     * This enum has no behaviour; each constant is interpreted by its callers.
     */
    HTTP,

    HTTP_YES_THEN_WRITE_CACHE,

    NETWORK,

    NETWORK_YES_THEN_HTTP,

    NETWORK_YES_THEN_WRITE_CACHE,

    NETWORK_NO_THEN_READ_CACHE,

    READ_CACHE,

    READ_CACHE_NO_THEN_NETWORK,

    READ_CACHE_NO_THEN_HTTP

};
