package com.zenvalor.read.app;

import android.util.Log;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvalor.lib.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's Application: holds the instance that the helpers read their context from, and does
 * the start-up work (routes, network).
 */
public class AppApplication extends BaseApplication {

    private static final String TAG = "AppApplication";

    /** The route root that ARouter's annotation processor generates for this module. */
    private static final String ROUTE_ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";

    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        addRouteGroups();
    }

    /**
     * ARouter finds the generated route groups by scanning the installed APK's dex files; where
     * there are none to scan, the groups are handed to it here, through its public addRouteGroup.
     */
    private static void addRouteGroups() {
        try {
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROUTE_ROOT).getConstructor().newInstance()).loadInto(groups);
            for (Class<? extends IRouteGroup> group : groups.values()) {
                ARouter.getInstance().addRouteGroup(group.getConstructor().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "route groups not found", e);
        }
    }
}
