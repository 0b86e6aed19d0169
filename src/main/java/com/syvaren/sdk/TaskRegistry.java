/*
 * Holds running tasks in a ConcurrentHashMap keyed by request config. finish removes an entry, and
 * a null key throws NullPointerException.
 */
package com.syvaren.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>任务注册类
 */
public class TaskRegistry {

    // 自由读写并发安全的键值对Map
    public final Map<HttpClientConfig, TaskHandle> tasks = new ConcurrentHashMap<>();

    public void finish(HttpClientConfig requestConfig) {
        tasks.remove(requestConfig);
    }
}
