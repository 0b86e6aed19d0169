/*
 * Acts as a process-wide singleton that registers itself with an Application the first time init
 * or recordActivity supplies one. It then forwards each lifecycle event to the added callbacks in
 * the order they were added. The top activity is set on every create and resume and cleared when
 * that activity is destroyed. created counts creations minus destructions seen since registration,
 * and the destroy listener fires each time that count reaches zero.
 */
package com.syvaren.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the application and the activity on top, and passes the activity lifecycle on to the
 * callbacks added here (the ad factories). When the last activity is destroyed the destroy
 * listener is told.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public interface DestroyListener {
        void onDestroyed();
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public DestroyListener destroyListener;
    /**
     * A copy-on-write list lets a callback add another callback while a forwarding loop is
     * running; the loop keeps iterating its old snapshot.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Application application;
    /**
     * Held weakly so that remembering the top activity does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> topActivity;
    /**
     * Activities created before registration are never counted, so their destruction can push the
     * count below zero, which onActivityDestroyed clamps back to 0.
     */
    private int created;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // The application context is cast to Application; the cast throws if it is any other kind
        // of context.
        INSTANCE.register((Application) context.getApplicationContext());
    }

    private synchronized void register(Application app) {
        // The first non-null app wins and later calls are ignored, so this tracker is registered
        // at most once.
        if (application == null && app != null) {
            application = app;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public void recordActivity(Activity activity) {
        if (activity != null) {
            register(activity.getApplication());
            // Sets the top activity even for an activity that was created before registration,
            // such as one already running when this is called.
            topActivity = new WeakReference<>(activity);
        }
    }

    public void addCallback(Application.ActivityLifecycleCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        created++;
        topActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        topActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) c.onActivityDestroyed(activity);
        // The field is cleared only if the destroyed activity is still the top one. For example,
        // if A and then B are created and A is destroyed, the top stays B.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
        // Two creates followed by two destroys take the count 2, 1, 0, and the listener fires on
        // the second destroy. A destroy seen at count 0 goes to -1, is reset to 0, and also fires
        // the listener.
        if (--created <= 0) {
            created = 0;
            if (destroyListener != null) {
                destroyListener.onDestroyed();
            }
        }
    }
}
