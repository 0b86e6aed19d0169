// Stand-in for EasyHttp's IRequestHandler (com.hjq.http, not on Maven Central): turns an OkHttp
// response into the callback's result type, and a failure into the exception handed to onFail.
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    Object requestSucceed(HttpRequest<?> httpRequest, Response response, Type type) throws Exception;

    Exception requestFail(HttpRequest<?> httpRequest, Exception e);
}
