/*
 * Runs ad HTTP requests on the configured executor and records each task in a registry keyed by
 * its request. submit builds an HttpCallAdapter that knows the callback's success and failure
 * types, pairs it with a dispatch task, registers the resulting CallbackFutureTask and executes
 * it, then returns it as the caller's handle. ExecutorCallback wraps another callback so that its
 * start, success, failure and cancel events are posted to the configured callback executor.
 */
package com.syvaren.sdk;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

public class RequestDispatcher {
    /**
     * Read from the SDK config once, when the single instance is built; later config changes do
     * not reach it.
     */
    public final Executor executor;
    public final TaskRegistry cache;

    public static RequestDispatcher instance;

    public RequestDispatcher() {
        this.executor = SdkUtils.getConfig().executor;
        this.cache = new TaskRegistry();
    }

    /**
     * Created lazily on first use, with a second null check under the class lock, so that a caller
     * who waited on the lock does not build another instance.
     */
    public static RequestDispatcher getInstance() {
        if (null == instance) {
            synchronized (RequestDispatcher.class) {
                if (null == instance) {
                    instance = new RequestDispatcher();
                }
            }
        }

        return instance;
    }

    public <S, F> TaskHandle submit(AdRequest2 adRequest2,
                                    ResultCallback4<S, F> resultCallback2) {
        CallbackFutureTask task =
                new CallbackFutureTask<>(
                        new HttpCallAdapter<>(adRequest2, resultCallback2.getSucceedType(), resultCallback2.getFailedType()),
                        new AdRequestDispatchTask(this, resultCallback2, adRequest2));
        // Registered before execution, so the task can be found by its request as soon as it may
        // start running.
        cache.tasks.put(adRequest2, task);
        executor.execute(task);

        return task;
    }

    public abstract static class ExecutorCallback<S, F> extends ResultCallback4<S, F> {
        public final ResultCallback4<S, F> delegate;
        public final Executor executor;

        public ExecutorCallback(ResultCallback4<S, F> delegate) {
            this.delegate = delegate;
            // Events are posted to this executor instead of running on the thread that reported
            // them.
            this.executor = SdkUtils.getConfig().callbackExecutor;
        }

        @Override
        public Type getSucceedType() {
            return delegate.getSucceedType();
        }

        @Override
        public Type getFailedType() {
            return delegate.getFailedType();
        }

        @Override
        public void onStart() {
            // With no delegate the event is dropped; each of the four event methods has the same
            // check.
            if (delegate == null) { // Avoid NPE
                return;
            }

            // The posted runnable receives this wrapper, not the delegate.
            executor.execute(new StartRunnable(this));
        }

        @Override
        public void onSuccess(Result2<S, F> data) {
            if (delegate == null) {
                return;
            }

            executor.execute(new SuccessRunnable(this, data));
        }

        @Override
        public void onFailure(Exception e) {
            if (delegate == null) {
                return;
            }

            executor.execute(new FailureRunnable(this, e));
        }

        @Override
        public void onCancel() {
            if (delegate == null) {
                return;
            }

            executor.execute(new CancelTask(this));
        }
    }
}
