// Stand-in for EasyHttp's BodyType (com.hjq.http, not on Maven Central): how a POST body is sent.
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
