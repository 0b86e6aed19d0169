package com.zenvalor.read.app;

import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.lib.base.BaseApplication;

import java.lang.reflect.Method;

import app.core.ApiClientConfig;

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
}
