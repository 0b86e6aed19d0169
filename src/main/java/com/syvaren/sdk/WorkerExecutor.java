/*
 * Executor backed by a thread pool sized from the CPU count, with a queue of 256 slots. Any
 * failure to submit a task is swallowed.
 */
package com.syvaren.sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>自定义的辅助执行器
 */
public class WorkerExecutor implements Executor {

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final ThreadFactory threadFactory = new RequestThreadFactory();
    public final ThreadPoolExecutor pool;

    public WorkerExecutor() {
        // Core threads stay between 2 and 4. With 8 CPUs, min(7, 4) gives 4 core threads and 17 at
        // most; with 1 CPU, the pool has 2 core threads and 3 at most.
        int coreSize = Math.max(2, Math.min(cpuCount - 1, 4));
        int maxSize = cpuCount * 2 + 1;
        long keepAliveTime = 60L;
        pool = new ThreadPoolExecutor(
                coreSize,                                   // 核心线程数
                maxSize,                                   // 最大线程数
                keepAliveTime,                              // 回收时间
                TimeUnit.SECONDS,                              // 时间单元
                new LinkedBlockingQueue<>(256),   // 有界缓存队列，先进先出
                threadFactory                                // 线程工厂
        );
        // 默认情况下空闲的核心线程不会被回收，设置为true后核心线程也会在空闲超时后回收。
        pool.allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable runnable) {
        try {
            // Threads beyond the core count start only once the queue is full. When 256 tasks are
            // queued and all threads up to the maximum are busy, the pool rejects the task, and
            // the rejection is caught here, so the task is dropped without any signal to the
            // caller.
            pool.execute(runnable);
        } catch (Throwable throwable) {
        }
    }
}
