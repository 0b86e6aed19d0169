/*
 * Calls onFinish on the delegate of the held TaskManager.ProxyCallback when run, with no null
 * check.
 */
package com.syvaren.sdk;

public class TaskRunnable implements Runnable {
    public final TaskManager.ProxyCallback task;

    public TaskRunnable(TaskManager.ProxyCallback t) {
        this.task = t;
    }

    @Override
    public void run() {
        task.delegate.onFinish();
    }
}
