package com.syvaren.sdk;

/**
 * TaskManager's callback for one request: forwards on the callback executor and, when the task
 * ends, takes it out of the registry.
 */
public class RunTaskWrapper extends TaskManager.ProxyCallback {
    public final TaskManager owner;
    public final AdRequestConfig requestConfig;

    public RunTaskWrapper(TaskManager owner, TaskCallback callback, AdRequestConfig requestConfig) {
        super(callback);
        this.owner = owner;
        this.requestConfig = requestConfig;
    }

    @Override
    public void onFinish() {
        if (delegate != null) {
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    delegate.onFinish();
                }
            });
        }
        owner.registry.finish(requestConfig);
    }
}
