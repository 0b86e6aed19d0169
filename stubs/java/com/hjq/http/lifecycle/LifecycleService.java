// Stand-in for EasyHttp's LifecycleService (com.hjq.http, not on Maven Central): a service that is
// a lifecycle owner, created with the service and destroyed with it, so its requests end with it.
package com.hjq.http.lifecycle;

import android.app.Service;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class LifecycleService extends Service implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
