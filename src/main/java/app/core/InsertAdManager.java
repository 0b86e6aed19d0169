/*
 * Follows app-wide activity lifecycle events to tell when the app goes to the background and comes
 * back. It forwards create, resume, stop and destroy events to registered AppStateListeners. A
 * started-activity counter marks the app as backgrounded, with a timestamp, when it drops to zero.
 * When the first activity starts again after at least the configured hot-splash time, a splash
 * fragment is shown over it. A first start by a non-splash activity also sets tracker state,
 * reports status and sends an app-open event. getInstance stays null until init has run.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.zenvalor.module.pexin.loader.ADConfigLoader;
import com.zenvalor.read.ui.fragment.splash.SplashFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import status.AppStatusReporter;

import util.DateUtils;

import util.QueryUtils;

import device.DeviceInfo;

import app.user.UserSession;

import tracker.EventTracker;

import logging.AdLogger;

public class InsertAdManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Set when a splash activity is the first one started while none were started.
     */
    public static long splashStartTime;
    @SuppressLint("StaticFieldLeak")
    public static InsertAdManager instance;

    public final ArrayList<AppStateListener> listeners = new ArrayList<>();
    public final Application application;
    /**
     * Number of activities started but not yet stopped; zero means the app is in the background.
     */
    public int startedActivityCount = 0;
    public boolean inBackground;
    /**
     * True when another activity was already started at the moment onActivityStarted ran.
     */
    public boolean wasAlreadyStarted;
    /**
     * Time in milliseconds when the count last fell to zero; reset to 0 on return to the
     * foreground.
     */
    public long backgroundSince;

    public InsertAdManager(Application application) {
        this.application = application;
        // Registering in the constructor means each new manager receives callbacks, so creation
        // goes through init, which builds at most one.
        this.application.registerActivityLifecycleCallbacks(this);
    }

    public static InsertAdManager getInstance() {
        return instance;
    }

    public static InsertAdManager init(Application application) {
        Objects.requireNonNull(application, "You cannot start a init on a null Application");
        // Later calls return the first instance and ignore the Application passed in.
        if (instance == null) {
            instance = new InsertAdManager(application);
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    //**************************************************************************************
    //ActivityLifecycleCallbacks
    //**************************************************************************************
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AdLogger.log("%s - onCreate", activity.getClass().getSimpleName());
        // The listeners get each event in the order they were added; the size check only decides
        // whether the extra log line is written.
        if (listeners.size() > 0) {
            for (AppStateListener listener : listeners) {
                listener.onCreated(activity);
            }
            AdLogger.log("%s - onApplicationCreate", activity.getClass().getSimpleName());
        }
    }
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AdLogger.log("%s - onDestroy", activity.getClass().getSimpleName());
        if (listeners.size() > 0) {
            for (AppStateListener listener : listeners) {
                listener.onDestroyed(activity);
            }
            AdLogger.log("%s - onApplicationDestroy", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AdLogger.log("%s - onPause", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AdLogger.log("%s - onResume", activity.getClass().getSimpleName());
        if (listeners.size() > 0) {
            for (AppStateListener listener : listeners) {
                listener.onResumed(activity);
            }
            AdLogger.log("%s - onApplicationForeground", activity.getClass().getSimpleName());
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AdLogger.log("%s - onSaveInstanceState", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        String className = activity.getClass().getName();
        AdLogger.log("%s - onStart", className);
        // Read before the increment below, so it reflects whether any activity was started
        // already.
        wasAlreadyStarted = startedActivityCount != 0;
        if (startedActivityCount == 0&&className.contains("SplashActivity")) {
            splashStartTime=System.currentTimeMillis();
        }
        // Pre-increment: going from 0 to 1 with a non-splash activity counts as an app open; a
        // splash activity starting first skips the event.
        if (++startedActivityCount == 1 && !className.contains("SplashActivity")) {
            EventTracker.setState(activity.getApplicationContext(), 1);
            AppStatusReporter.report(2);
            Map<String,String > uploadMap=new HashMap<>();
            uploadMap.put("user_id",""+UserSession.getInstance().getUserInfoId());
            uploadMap.put("create_time", DateUtils.format("yyyy:MM:dd HH:mm:ss"));
            uploadMap.put("device_id",DeviceInfo.getDeviceId(activity.getApplicationContext()));
            uploadMap.put("open_type","1");

            EventTracker.track(activity.getApplicationContext(),"app_open_slyd_new",EventTracker.newBuilder().addParam("doc", QueryUtils.toQueryString(uploadMap)).build());

        }
        // Example: with a hot-splash time of 30000 ms, leaving at t and returning at t+45000 gives
        // 45000 ≥ 30000, so the splash is shown. It is shown only if login is enabled, the
        // activity is neither splash nor login, and it is a FragmentActivity.
        if (startedActivityCount == 1 && inBackground) {
            long hotSplashTime = ADConfigLoader.getInstance().getHotSplashTime();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - backgroundSince >= hotSplashTime) {
                if (UserSession.getInstance().isLoginEnabled()&&!className.contains("SplashActivity")
                        &&!className.contains("LoginActivity")) {
                    if (activity instanceof FragmentActivity) {
                        SplashFragment.start((FragmentActivity) activity, false);
                    }
                }
            }
            // The background state is cleared on every return, whether or not the splash was
            // shown.
            inBackground = false;
            backgroundSince = 0;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AdLogger.log("%s - onStop", activity.getClass().getSimpleName());
        if (listeners.size() > 0) {
            for (AppStateListener listener : listeners) {
                listener.onStopped(activity);
            }
            AdLogger.log("%s - onApplicationBackground", activity.getClass().getSimpleName());
        }
        // Pre-decrement: the stop that brings the count from 1 to 0 marks the move to the
        // background.
        if (--startedActivityCount == 0) {
            // All activities are stopped.
            inBackground = true;
            backgroundSince = System.currentTimeMillis();
        }
    }

    /**
     * Only these four events are forwarded; pause, start and save-state are only logged.
     */
    public interface AppStateListener {
        void onCreated(Activity activity);
        void onStopped(Activity activity);
        void onResumed(Activity activity);
        void onDestroyed(Activity activity);
    }


}
