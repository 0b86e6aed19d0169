// Stand-in for EasyHttp's ThreadSchedulers (com.hjq.http, not on Maven Central): the thread a
// request's callbacks run on.
package com.hjq.http.model;

public enum ThreadSchedulers {
    /** Callbacks on the main thread. */
    MainThread,
    /** Callbacks on the OkHttp thread that received the answer. */
    IOThread
}
