// Stand-in for EasyHttp's PostRequest (com.hjq.http, not on Maven Central): sends the parameters as
// the body, JSON or form as the server's BodyType says.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PostRequest extends HttpRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner, "POST");
    }
}
