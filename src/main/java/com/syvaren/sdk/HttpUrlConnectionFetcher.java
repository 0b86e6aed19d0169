package com.syvaren.sdk;

/**
 * The default call adapter of the HTTP config: requests go out over HttpURLConnection
 * (see HttpConnection).
 */
public class HttpUrlConnectionFetcher implements AdMarker3 {
    public HttpUrlConnectionFetcher(Placeholder placeholder) {
    }
}
