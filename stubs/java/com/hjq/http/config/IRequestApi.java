// Stand-in for EasyHttp's IRequestApi (com.hjq.http, not on Maven Central): a request object whose
// non-null fields make the JSON body and whose getApi() is the path under the server's host.
package com.hjq.http.config;

public interface IRequestApi {

    String getApi();
}
