/*
 * Builds each screen in onCreate by setting the layout, then calling initView and then initData.
 * Most click, keyboard, handler and bundle helpers are handed to static action classes with this
 * activity passed in. A callback scheme handles activity results: startForResultWithOptions stores
 * a callback under a random request code, and onActivityResult calls it and removes it. Key events
 * go first to resumed BaseFragments. The keyboard is hidden on finish, before a launch for a
 * result, and on a tap of the content root.
 */
package com.zenvalor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import core.ui.base.BaseFragment;
import core.ui.base.action.ActivityAction;
import core.ui.base.action.ActivityActions;
import core.ui.base.action.BundleAction;
import core.ui.base.action.BundleActions;
import core.ui.base.action.ClickAction;
import core.ui.base.action.ClickActions;
import core.ui.base.action.HandlerAction;
import core.ui.base.action.HandlerActions;
import core.ui.base.action.KeyboardAction;
import core.ui.base.action.KeyboardActions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

public abstract class BaseActivity extends AppCompatActivity implements ActivityAction, ClickAction, HandlerAction, BundleAction, KeyboardAction {
    public static final int INVALID_REQUEST_CODE = -2;
    /**
     * Created lazily on the first result launch and keyed by request code; each entry stays until
     * its result arrives.
     */
    public SparseArray<OnResultCallback> activityResultCallbacks;

    public interface OnResultCallback {
        void onResult(int resultCode, @Nullable Intent data);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener, @IdRes int... ids) {
        ClickActions.setOnClickListener(this, onClickListener, ids);
    }

    @Override
    public void clearCurrentActivityStackSilent(Class<? extends Activity> cls) {
        ActivityActions.clearCurrentActivityStackSilent(this, cls);
    }

    @Override
    public void showKeyboard(View view) {
        KeyboardActions.showKeyboard(this, view);
    }

    /**
     * Checks only fragments held directly by the support fragment manager, in its order. The first
     * resumed BaseFragment that returns true consumes the event, and fragments that are not
     * resumed are skipped.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if ((fragment instanceof BaseFragment) && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && ((BaseFragment) fragment).dispatchKeyEvent(keyEvent)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void setOnClickListener(View... views) {
        ClickActions.setOnClickListener(this, views);
    }

    /**
     * The keyboard is hidden after super.finish, using whatever view still has focus.
     */
    @Override
    public void finish() {
        super.finish();
        hideKeyboard(getCurrentFocus());
    }

    @Override
    public void setOnClickListener(@IdRes int... ids) {
        ClickActions.setOnClickListener(this, ids);
    }

    @Override
    public Activity getActivity() {
        return ActivityActions.getActivity(this);
    }

    /**
     * Reads the current intent's extras, which onNewIntent replaces, and is null when no extras
     * were sent.
     */
    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Handler getHandler() {
        return HandlerActions.getHandler(this);
    }

    @Override
    public void hideKeyboardAndRequestFocusOn(View view) {
        KeyboardActions.hideKeyboardAndRequestFocusOn(this, view);
    }

    /**
     * Clicks reach the content root only when no child consumes them, so tapping empty space hides
     * the keyboard.
     */
    public void hideKeyboardOnRootClick() {
        getContentRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BaseActivity.this.hideKeyboard(BaseActivity.this.getCurrentFocus());
            }
        });
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardActions.hideKeyboard(this, view);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener, View... views) {
        ClickActions.setOnClickListener(this, onClickListener, views);
    }

    /**
     * Results for codes with no stored callback, or arriving before any callback was stored, go to
     * the normal super handling. A matched callback runs once and is then removed, so a later
     * result with the same code is not delivered to it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        SparseArray<OnResultCallback> sparseArray = this.activityResultCallbacks;
        if (sparseArray == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        OnResultCallback callback = sparseArray.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        callback.onResult(resultCode, intent);
        this.activityResultCallbacks.remove(requestCode);
    }

    @Override
    public void onClick(View view) {
        ClickActions.onClick(this, view);
    }

    /**
     * initPage runs right after super.onCreate, so initView and initData see the layout already
     * set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }

    /**
     * Stores the new intent so getBundle reads its extras rather than those of the launching
     * intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void removeCallbacks() {
        HandlerActions.removeCallbacks(this);
    }

    /**
     * Every result launch, including those from the startForResult helpers, hides the keyboard
     * before leaving the screen.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle bundle) {
        hideKeyboard(getCurrentFocus());
        super.startActivityForResult(intent, requestCode, bundle);
    }

    public void startForResult(Intent intent, OnResultCallback callback) {
        startForResultWithOptions(intent, null, callback);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startForResultOfClass(Class<? extends Activity> cls, OnResultCallback callback) {
        startForResultWithOptions(new Intent(this, cls), null, callback);
    }

    /**
     * The request code is drawn from 0 to 65535 with a fresh Random, and a code still waiting is
     * replaced by SparseArray.put. The callback is stored before launching so it is in place when
     * onActivityResult runs.
     */
    public void startForResultWithOptions(Intent intent, @Nullable Bundle bundle, OnResultCallback callback) {
        if (this.activityResultCallbacks == null) {
            this.activityResultCallbacks = new SparseArray<>(1);
        }
        int nextInt = new Random().nextInt((int) Math.pow(2.0d, 16.0d));
        this.activityResultCallbacks.put(nextInt, callback);
        startActivityForResult(intent, nextInt, bundle);
    }

    /**
     * android.R.id.content is the frame that holds the view set by setContentView.
     */
    public ViewGroup getContentRoot() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    /**
     * A layout id of zero or less skips both setContentView and the root click listener.
     */
    public void applyLayout() {
        if (getLayoutId() <= 0) {
            return;
        }
        setContentView(getLayoutId());
        hideKeyboardOnRootClick();
    }

    public void initPage() {
        applyLayout();
        initView();
        initData();
    }

    /**
     * Ids with no matching view in the activity are skipped; the same listener goes on every view
     * that is found.
     */
    public void setClickListenerForIds(View.OnClickListener onClickListener, int... ids) {
        for (int id : ids) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                findViewById.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Unlike the id-based helpers, entries are not null-checked, so each view passed must be
     * non-null.
     */
    public void setClickListenerForViews(View.OnClickListener onClickListener, View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Searches below the given view rather than the whole activity; missing ids are skipped.
     */
    public void setClickListenerForChildIds(View view, View.OnClickListener onClickListener, int... ids) {
        for (int id : ids) {
            View findViewById = view.findViewById(id);
            if (findViewById != null) {
                findViewById.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public boolean getBoolean(String key) {
        return BundleActions.getBoolean(this, key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return BundleActions.getBoolean(this, key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return BundleActions.getInt(this, key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return BundleActions.getInt(this, key, defaultValue);
    }

    @Override
    public long getLong(String key, int defaultValue) {
        return BundleActions.getLong(this, key, defaultValue);
    }

    @Override
    public float getFloat(String key, int defaultValue) {
        return BundleActions.getFloat(this, key, defaultValue);
    }

    @Override
    public double getDouble(String key, int defaultValue) {
        return BundleActions.getDouble(this, key, defaultValue);
    }

    @Override
    public double getDouble(String key) {
        return BundleActions.getDouble(this, key);
    }

    @Override
    public float getFloat(String key) {
        return BundleActions.getFloat(this, key);
    }

    @Override
    public long getLong(String key) {
        return BundleActions.getLong(this, key);
    }

    @Override
    public String getString(String key) {
        return BundleActions.getString(this, key);
    }

    @Override
    public ArrayList<String> getStringArrayList(String key) {
        return BundleActions.getStringArrayList(this, key);
    }

    @Override
    public ArrayList<Integer> getIntegerArrayList(String key) {
        return BundleActions.getIntegerArrayList(this, key);
    }

    @Override
    public <P extends Parcelable> P getParcelable(String key) {
        return (P) BundleActions.getParcelable(this, key);
    }

    @Override
    public <S extends Serializable> S getSerializable(String key) {
        return (S) BundleActions.getSerializable(this, key);
    }

    /**
     * Posting and removal all go through HandlerActions with this activity passed in, the same
     * path onDestroy uses to remove callbacks.
     */
    @Override
    public boolean post(Runnable runnable) {
        return HandlerActions.post(this, runnable);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long time) {
        return HandlerActions.postAtTime(this, runnable, time);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerActions.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return HandlerActions.postDelayed(this, runnable, delay);
    }
}
