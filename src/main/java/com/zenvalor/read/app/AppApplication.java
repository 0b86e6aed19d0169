package com.zenvalor.read.app;

import android.app.Application;

/**
 * The app's Application: holds the instance that the helpers read their context from.
 */
public class AppApplication extends Application {

    public static AppApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
