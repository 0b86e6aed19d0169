// Stand-in for EasyHttp's GetRequest (com.hjq.http, not on Maven Central): sends the parameters in
// the query string.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner owner) {
        super(owner, "GET");
    }
}
