package app.context;

import android.content.Context;

import com.zenvalor.read.app.AppApplication;

/**
 * Hands out the application context to code that has none of its own.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppApplication.instance;
    }
}
