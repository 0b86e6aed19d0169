package helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background executor for short jobs such as reports.
 */
public final class AppExecutors {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private AppExecutors() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
