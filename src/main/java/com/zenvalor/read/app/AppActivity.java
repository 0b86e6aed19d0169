/*
 * Base activity that, in applyLayout, fetches the user session, registers with EventBus when the
 * subclass declares an onEvent method, and applies ImmersionBar styling. It also listens to its
 * own HTTP requests. A request start calls the doRequestStart hook, a request end releases one
 * wait-dialog count, and failures and HttpData successes are shown through showMessage. Toast
 * methods delegate to ToastActionDefaults, navigation adds slide animations, and onDestroy closes
 * the dialog and unregisters from EventBus.
 */
package com.zenvalor.read.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;

import com.zenvalor.base.BaseActivity;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;
import com.zenvalor.read.action.ToastAction;
import com.zenvalor.read.action.ToastActionDefaults;
import com.zenvalor.lib.http.model.HttpData;
import app.user.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

import okhttp3.Call;

public abstract class AppActivity extends BaseActivity implements ToastAction, OnHttpListener<Object> {

    public UserSession statusManager;

    public ImmersionBar immersionBar;

    public BaseDialog waitDialog;

    /**
     * dismissWaitDialog decrements this count, never below zero, and closes waitDialog only once
     * it reaches zero.
     */
    public int waitDialogCount;

    /**
     * Registers only if not already registered and an onEvent method exists. Any exception is
     * printed so layout setup continues.
     */
    private void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this) && hasOnEventMethod()) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(Object msg) {
        ToastActionDefaults.showToast(this, msg);
    }

    @Override
    public void showStringHint(@StringRes int resId) {
        ToastActionDefaults.showStringHint(this, resId);
    }

    @Override
    public void showMessage(CharSequence msg) {
        ToastActionDefaults.showMessage(this, msg);
    }

    /**
     * The result is passed to statusBarDarkFont, so true asks for dark status bar icons.
     */
    public boolean isStatusBarTransparent() {
        return true;
    }
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @NonNull
    public ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarTransparent())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * Built lazily on first use and then cached. Subclasses customise it by overriding
     * createImmersionBar.
     */
    @NonNull
    public ImmersionBar getImmersionBar() {
        if (immersionBar == null) {
            immersionBar = createImmersionBar();
        }
        return immersionBar;
    }

    /**
     * getDeclaredMethods sees only methods declared on the concrete subclass, not inherited ones.
     * The name match ignores case, so "OnEvent" also qualifies.
     */
    public boolean hasOnEventMethod() {
        try {
            Method[] declaredMethods = getClass().getDeclaredMethods();
            for (Method method : declaredMethods) {
                if (method.getName().equalsIgnoreCase("onEvent")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void dismissWaitDialog() {
        // Leaves the count unchanged while the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        } else {
            if (waitDialogCount > 0) {
                waitDialogCount--;
            }
            // Example: with a count of 2, the first call drops it to 1 and the dialog stays. The
            // second call drops it to 0 and dismisses the dialog.
            if (waitDialogCount == 0) {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            }
        }
    }

    public boolean isWaitDialogShowing() {
        return waitDialog != null && waitDialog.isShowing();
    }

    @Override
    public void applyLayout() {
        super.applyLayout();
        // The session and EventBus registration are set up after the base layout is applied.
        statusManager = UserSession.getInstance();
        registerEventBus();
        if (isImmersionBarEnabled()) {
            getImmersionBar().init();
        }
    }

    @Override
    public void setClickListenerForIds(View.OnClickListener listener, @IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            // Ids with no matching view are skipped silently.
            if (view != null) view.setOnClickListener(listener);
        }
    }

    @Override
    public void setClickListenerForViews(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // A null element in views throws NullPointerException.
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void onStart(Call call) {
        doRequestStart();
    }

    @Override
    public void onEnd(Call call) {
        // Each finished request releases one wait-dialog count.
        dismissWaitDialog();
    }

    public void doRequestStart() {
    }

    @Override
    public void finish() {
        // The animation override comes directly after finish so it applies to this exit.
        super.finish();
        // 跳转动画
        overridePendingTransition(R.anim.left_in_activity, R.anim.left_out_activity);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Activity.startActivity routes through this method, so plain starts also get the slide
        // animation.
        super.startActivityForResult(intent, requestCode, options);
        // 跳转动画
        overridePendingTransition(R.anim.right_in_activity, R.anim.right_out_activity);
    }

    @Override
    public void onFail(Exception e) {
        showMessage(e.getMessage());
    }

    @Override
    public void onSucceed(Object t) {
        // Only HttpData results show their message; other result types are ignored.
        if (t instanceof HttpData) {
            showMessage(((HttpData<?>) t).getMsg());
        }
    }

    @Override
    public void onSucceed(Object message, boolean cancel) {
        OnHttpListener.super.onSucceed(message, cancel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is closed and its reference cleared before EventBus unregistration.
        if (isWaitDialogShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
        try {
            unregisterEventBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
