package com.zenvalor.read.app;

import android.app.Application;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvaren.sdk.client.PijConfig;
import com.syvaren.sdk.client.PijSDK;
import com.zenvalor.lib.base.BaseApplication;
import com.zenvalor.read.R;
import app.core.InsertAdManager;

import java.lang.reflect.Method;

import ad.AdEvent;
import app.config.AppBuildInfo;
import app.core.ApiClientConfig;
import app.user.UserSession;
import com.g.gysdk.GYManager;
import device.DeviceInfo;
import scheduler.AdScheduler;
import tracker.EventTracker;

/**
 * The app's Application: holds the instance that the helpers read their context from, and does
 * the start-up work (routes, network).
 */
public class AppApplication extends BaseApplication {

    private static final String TAG = "AppApplication";

    /** The route indexes ARouter's annotation processor generates: ARouter's own, then this module's. */
    private static final String[] ROUTE_INDEXES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
    };

    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerRouteIndexes();
        ARouter.init(this);
        ApiClientConfig.getInstance().initNetwork(this);
        // The hot start: the splash shows again when the app comes back from the background.
        InsertAdManager.init(this);
        // The ad SDK starts once the user has agreed: at the privacy dialog on the first launch,
        // here on every later one.
        if (UserSession.getInstance().isUserAgree()) {
            initPijSdk(this);
        }
    }

    /**
     * ARouter finds the generated route indexes by scanning the installed APK's dex files, unless
     * its build plugin has registered them; where there is neither, they are registered here before
     * init, through the same registration the plugin calls.
     */
    private static void registerRouteIndexes() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String index : ROUTE_INDEXES) {
                register.invoke(null, index);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "route indexes not registered", e);
        }
    }

    /** When this session started (elapsed real time), set by {@link #startSessionTimer()}. */
    private static long sessionStart;

    /**
     * Takes the device's advertising id (no OAID provider is on this host: the device id stands in
     * for it), keeps it in the session and sends the login event the start-up screens wait for.
     */
    public static void fetchOaid() {
        String oaid = DeviceInfo.getDeviceId(instance);
        UserSession.getInstance().setOaid(oaid);
        AdScheduler.getInstance().schedule(AdEvent.EVENT_LOGIN, 0, false, oaid);
    }

    /** Starts the one-key login SDK. */
    public void initGYSdk() {
        GYManager.getInstance().init(this);
    }

    /**
     * Starts the in-app ad SDK: PijSDK.init reaches {@code com.syvaren.sdk.AdSdk.init}, with the
     * app's key as the SDK token, its name and its debug flag.
     */
    public static void initPijSdk(Application application) {
        PijSDK.init(application, new PijConfig.Builder()
                .setToken(ApiClientConfig.getInstance().getAppKey())
                .setAppName(application.getString(R.string.app_name))
                .setDebug(AppBuildInfo.isDebugBuild())
                .build());
    }

    public static void startSessionTimer() {
        sessionStart = SystemClock.elapsedRealtime();
    }

    /** Reports how long this session has run so far. */
    public static void scheduleReport() {
        EventTracker.report(instance, "app_session",
                EventTracker.builder().put("duration", SystemClock.elapsedRealtime() - sessionStart).build());
    }
}
