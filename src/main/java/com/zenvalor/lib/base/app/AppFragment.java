package com.zenvalor.lib.base.app;

import com.zenvalor.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

import core.ui.base.BaseFragment;

/**
 * The app's fragment: a {@link BaseFragment} that registers with EventBus when it declares an
 * onEvent method, as {@link com.zenvalor.read.app.AppActivity} does for screens.
 */
public abstract class AppFragment<A extends BaseActivity> extends BaseFragment<A> {

    /**
     * Listens from the first resume on, once initView has run: a pager's page that was made but not
     * yet shown loads its data when it is, and an event before that would find its views unset.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (!EventBus.getDefault().isRegistered(this) && hasOnEventMethod()) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasOnEventMethod() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equalsIgnoreCase("onEvent")) {
                return true;
            }
        }
        return false;
    }

    /** Name of the page reported with its events. */
    public String pageName() {
        return "";
    }

    /** The int argument under key, 0 when absent. */
    public int getIntArg(String key) {
        return getInt(key);
    }

    /** The application of the activity this fragment is attached to. */
    public android.app.Application getApplication() {
        return requireActivity().getApplication();
    }
}
