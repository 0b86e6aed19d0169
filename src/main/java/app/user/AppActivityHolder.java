package app.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.zenvalor.read.app.AppApplication;

/**
 * Keeps the app's open activities in the order they were created, through the application's
 * lifecycle callbacks; the top one is the one most recently created or resumed. It registers
 * itself with the application on first use, so activities created before that are not known.
 */
public class AppActivityHolder implements Application.ActivityLifecycleCallbacks {

    private static volatile AppActivityHolder instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppActivityHolder() {
        Application application = AppApplication.instance;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public static AppActivityHolder getInstance() {
        if (instance == null) {
            synchronized (AppActivityHolder.class) {
                if (instance == null) {
                    instance = new AppActivityHolder();
                }
            }
        }
        return instance;
    }

    @Nullable
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Whether an activity whose class has this simple name is open.
     */
    public synchronized boolean isActivityExist(String simpleName) {
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open activity.
     */
    public void clearAll() {
        List<Activity> open;
        synchronized (this) {
            open = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes every open activity and starts the app again from its launcher activity.
     */
    public void restart() {
        Context context = AppApplication.instance;
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        clearAll();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(@NonNull Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
