package com.zenvalor.lib.base;

import android.app.Application;
import android.content.Context;

/**
 * The base of the app's Application: keeps the running instance and its context for code that has
 * no context of its own.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
