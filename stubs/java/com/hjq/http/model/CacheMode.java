// Stand-in for EasyHttp's CacheMode (com.hjq.http, not on Maven Central). This replacement keeps no
// cache, so every mode sends the request.
package com.hjq.http.model;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
