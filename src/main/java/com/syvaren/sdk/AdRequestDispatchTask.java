/*
 * When a dispatched AdRequest2 finishes, this queues a ConfirmTask on the inherited executor if a
 * delegate is set. It then tells the owning dispatcher's cache that the request is finished.
 */
package com.syvaren.sdk;

public class AdRequestDispatchTask extends RequestDispatcher.ExecutorCallback {
    public final RequestDispatcher owner;
    public final AdRequest2 callback;

    public AdRequestDispatchTask(RequestDispatcher dispatcher, ResultCallback4 resultCallback4, AdRequest2 adRequest2) {
        super(resultCallback4);
        this.owner = dispatcher;
        this.callback = adRequest2;
    }

    @Override
    public void onFinish() {
        if (delegate != null) {
            executor.execute(new ConfirmTask(this));
        }
        // Runs whether or not a delegate exists, so the cache entry is released in both cases.
        owner.cache.finish(callback);
    }
}
