/*
 * Runs request tasks on the SDK's configured executor through a singleton that is created on first
 * use. submit wraps a request config in a RequestExecutor and a CallbackFutureTask2, records the
 * task in the registry under that config and starts it. ProxyCallback posts every callback again
 * on the configured callback executor.
 */
package com.syvaren.sdk;

import java.util.concurrent.Executor;

/**
 * <p>任务管理（执行）类
 */
public class TaskManager {

    public final Executor executor;

    public final TaskRegistry registry;

    public static TaskManager instance;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public TaskManager() {
        executor = SdkUtils.getConfig().executor;
        registry = new TaskRegistry();
    }

    public TaskHandle submit(AdRequestConfig requestConfig, TaskCallback callback) {
        RequestExecutor task = new RequestExecutor(requestConfig);
        CallbackFutureTask2<AdRequestConfig> futureTask = new CallbackFutureTask2<>(task, new RunTaskWrapper(this, callback, requestConfig));
        // The task is put in the registry before execute, so the entry exists before the task can
        // begin. A second submit with an equal config replaces the earlier entry.
        registry.tasks.put(requestConfig, futureTask);// 注册表里缓存任务
        executor.execute(futureTask);// 执行任务
        // The returned handle is the same future task that the registry holds.
        return futureTask;
    }

    /**
     * 在回调执行器上转发回调
     */
    public abstract static class ProxyCallback implements TaskCallback {

        public final TaskCallback delegate;
        /**
         * 回调执行引擎
         */
        public final Executor callbackExecutor;

        public ProxyCallback(TaskCallback taskCallback) {
            this.delegate = taskCallback;
            this.callbackExecutor = SdkUtils.getConfig().callbackExecutor;
        }

        @Override
        public void onStart() {
            // A null delegate drops the callback instead of posting it.
            if (delegate == null) return;
            callbackExecutor.execute(new StartRunnable2(this));
        }

        @Override
        public void onResult(String data) {
            if (delegate == null) return;
            callbackExecutor.execute(new StringCallbackTask(this, data));
        }

        @Override
        public void onCancel() {
            if (delegate == null) return;
            callbackExecutor.execute(new CancelRunnable(this));
        }

        @Override
        public void onFailure(Exception e) {
            if (delegate == null) return;
            callbackExecutor.execute(new FailureRunnable(this, e));
        }
    }
}
