/*
 * Supplies one shared executor that runs each task on a pooled non-daemon thread named "ADLoader
 * #n". The SynchronousQueue holds no tasks, so each execute hands the task to an idle thread or
 * starts a new one, with no limit on the thread count.
 */
package ads.core;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AdLoaderExecutor implements Executor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Starts at 1, so threads are named ADLoader #1, ADLoader #2 and so on; getAndIncrement
        // keeps the numbers unique when threads are created concurrently.
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ADLoader #" + threadCounter.getAndIncrement());
            thread.setDaemon(false);
            return thread;
        }
    };

    public final ThreadPoolExecutor executor;

    public static class InstanceHolder {

        public static final AdLoaderExecutor INSTANCE = new AdLoaderExecutor();

        public static AdLoaderExecutor getInstance() {
            return INSTANCE;
        }
    }

    public AdLoaderExecutor() {
        int corePoolSize = CPU_COUNT + 1;
        int maximumPoolSize = Integer.MAX_VALUE;
        long keepAliveTime = 60L;
        TimeUnit unit = TimeUnit.SECONDS;
        SynchronousQueue<Runnable> workQueue = new SynchronousQueue<>();

        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, THREAD_FACTORY);
        // With core timeout allowed, even the CPU_COUNT + 1 core threads end after 60 idle
        // seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    public static AdLoaderExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
