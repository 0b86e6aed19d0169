/*
 * Follows one HTTP redirect inside the interceptor chain: it sends the request, and if the status
 * is 300, 301, 302, 303, 307 or 308 it builds a new request for the Location target and sends that
 * instead. Only one hop is followed, so a redirect answered by another redirect is returned as is.
 */
package com.syvaren.sdk;

import java.io.IOException;

public class RedirectInterceptor implements Interceptor2
{
  @Override
  public HttpResponse2 intercept(InterceptorChain interceptorChain) throws IOException {
    final HttpClientConfig request = interceptorChain.request;
    HttpResponse2 response = interceptorChain.proceed(request);
    int statusCode = response.code;
    boolean isRedirect;
    switch (statusCode) {
      // 支持以下跳转类型
      case 300:
      case 301:
      case 302:
      case 303:
      case 307:
      case 308:
        isRedirect = true;
        break;

      default:
        isRedirect = false;
        break;
    }

    if (isRedirect) {
      // The Location header is resolved against the Url from createBody, so a relative target such
      // as a bare path becomes a full address.
      Url url = request.createBody().resolve(response.headers.get("Location"));
      AdSlot cookies = request.cookies;

      // The entry named Cookie is removed from the header collection before it is copied into the
      // new request.
      cookies.remove("Cookie");
      HttpMethod dispatcher = request.dispatcher;
      HttpClientConfig newRequest;
      // 生成新 request
      if (dispatcher.allowBody()) {
        AdRequest3.Builder builder = new AdRequest3.Builder(url, dispatcher, null);
        builder.cookies.addAll(cookies);

        RequestParams strategy = request.createResponse();
        RequestParams.Builder strategyBuilder = builder.strategyBuilder;
        // Params are cleared before the original ones are added, so none are duplicated.
        strategyBuilder.params.clear();
        strategyBuilder.addAll(strategy);
        builder.resultHandler = request.createRequest();
        newRequest = builder.build();
      } else {
        BaseRequest.HttpResponseBuilder builder = new BaseRequest.HttpResponseBuilder(url, dispatcher, null);
        builder.cookies.addAll(cookies);
        newRequest = builder.build();
      }

      // The first response is closed before the second proceed so its resources are released.
      SdkUtils.closeQuietly(response);
      response = interceptorChain.proceed(newRequest);
    }
    return response;

  }

}
