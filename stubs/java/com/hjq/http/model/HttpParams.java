// Stand-in for EasyHttp's HttpParams (com.hjq.http, not on Maven Central): parameters that an
// interceptor adds to every request's body (or query, for GET).
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
