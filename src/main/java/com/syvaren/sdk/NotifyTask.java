/*
 * When run, delivers an image load task's stored result to that task's callback.
 */
package com.syvaren.sdk;

public class NotifyTask implements Runnable {

    public final ImageLoadTask task;

    public NotifyTask(ImageLoadTask imageLoadTask) {
        this.task = imageLoadTask;
    }

    @Override
    public void run() {
        ImageLoader.Delivery delivery = task.delivery;
        // task.delivery and its callback must be set before this runs.
        delivery.callback.onResult(delivery.result);
    }
}
