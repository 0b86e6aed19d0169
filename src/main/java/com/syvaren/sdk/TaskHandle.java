package com.syvaren.sdk;

/**
 * <p>任务句柄
 */
public interface TaskHandle {
}
