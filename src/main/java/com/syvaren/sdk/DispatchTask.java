/*
 * When a dispatched AdRequest2 finishes, this queues a ConfirmTask on the inherited executor if a
 * delegate exists. It then marks the request finished in the owner's cache.
 */
package com.syvaren.sdk;

public class DispatchTask extends RequestDispatcher.ExecutorCallback {
    public final RequestDispatcher owner;
    public final AdRequest2 callback;

    public DispatchTask(RequestDispatcher dispatcher, ResultCallback4 delegate, AdRequest2 callback) {
        super(delegate);
        this.owner = dispatcher;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        if (delegate != null) {
            executor.execute(new ConfirmTask(this));
        }
        // Reached with or without a delegate, so the cache is always told the request is done.
        owner.cache.finish(callback);
    }
}
