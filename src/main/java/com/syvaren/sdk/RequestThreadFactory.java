/*
 * Creates non-daemon threads named Request #1, Request #2 and so on, numbered from an
 * AtomicInteger so concurrent calls never get the same number.
 */
package com.syvaren.sdk;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求线程工厂
 *
 */
public class RequestThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, StringHelper.newBuilder("Request #").append(counter.getAndIncrement()).toString());
        thread.setDaemon(false);
        return thread;
    }

}
