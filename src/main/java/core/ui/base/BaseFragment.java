/*
 * Base fragment that inflates the layout a subclass names, puts off its setup until the first
 * resume, and forwards its click, handler, keyboard and argument helpers to the shared action
 * classes. onCreateView and onDestroyView reset mLoading, so each new view gets one initView and
 * initData pass on its next onResume. That pass is followed by onFragmentResume(true) and then the
 * one-shot finish callback. Each later resume calls either onActivityResume or
 * onFragmentResume(false), chosen by the activity's lifecycle state. Key events come in through
 * dispatchKeyEvent, which offers them to resumed child BaseFragments first.
 */
package core.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.zenvalor.base.BaseActivity;

import core.ui.base.action.BundleAction;
import core.ui.base.action.BundleActions;
import core.ui.base.action.ClickAction;
import core.ui.base.action.ClickActions;
import core.ui.base.action.HandlerAction;
import core.ui.base.action.HandlerActions;
import core.ui.base.action.KeyboardAction;
import core.ui.base.action.KeyboardActions;

import callback.FinishCallback;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Base of the app's fragments: inflates getLayoutId(), and on the first resume runs initView()
 * then initData() (lazy loading); later resumes call onFragmentResume(false).
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ClickAction, HandlerAction, BundleAction, KeyboardAction {

    /** The activity this fragment is attached to. */
    public A mActivity;

    /** The root view made from getLayoutId(). */
    public View mRootView;

    /** True once initView and initData have run, until the view is destroyed. */
    public boolean mLoading;

    /** Run once when the first load (initView and initData) has finished. */
    public FinishCallback mFinishAction;

    /**
     * Because of erasure this cast is a cast to BaseActivity, so attaching to an activity that is
     * not a BaseActivity throws ClassCastException here rather than at a later use.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        // Drops every runnable this fragment posted on the shared main-thread handler, found by
        // the fragment as token, so none runs after detaching; it happens before mActivity is
        // cleared.
        removeCallbacks();
        mActivity = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resetting the flag here means a recreated view runs initView and initData again on its
        // next resume.
        mLoading = false;
        // A layout id of zero or less means no layout, so the fragment returns no view and shows
        // no UI of its own.
        if (getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            mRootView = null;
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoading = false;
        mRootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLoading is set before initView and initData run, so this branch runs once per created
        // view.
        if (!mLoading) {
            mLoading = true;
            initFragment();
            onFragmentResume(true);
            // The callback is cleared before it runs, so it fires at most once even though
            // mLoading resets with every new view.
            if (mFinishAction != null) {
                FinishCallback action = mFinishAction;
                mFinishAction = null;
                action.onFinish();
            }
            return;
        }
        // A later resume that finds the activity's lifecycle still STARTED goes to
        // onActivityResume. Every other later resume, including one with mActivity null, goes to
        // onFragmentResume(false). Exactly one of the two runs each time.
        if (mActivity != null && mActivity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED) {
            onActivityResume();
        } else {
            onFragmentResume(false);
        }
    }

    /**
     * initView runs before initData, so loading code can rely on the views set up in initView.
     */
    public void initFragment() {
        initView();
        initData();
    }

    /** Called on each resume of the fragment; first is true on the one that loaded it. */
    public void onFragmentResume(boolean first) {
    }

    /** Called when the fragment resumes because its activity came back to the front. */
    public void onActivityResume() {
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * The action is read only on the first resume after onCreateView; one set after the view has
     * loaded waits until the view is recreated and resumed again.
     */
    public void setFinishAction(FinishCallback action) {
        mFinishAction = action;
    }

    @Nullable
    @Override
    public View getView() {
        // Prefers the view kept in mRootView and otherwise asks the framework; mRootView is null
        // before onCreateView, after onDestroyView and when getLayoutId gives no layout.
        return mRootView != null ? mRootView : super.getView();
    }

    public A getAttachActivity() {
        return mActivity;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    public <V extends View> V findViewById(@IdRes int id) {
        // Searches only this fragment's view tree, so before onCreateView or after onDestroyView
        // every id gives null. The cast is unchecked, so a wrong V fails with ClassCastException
        // where the caller assigns the result.
        View view = getView();
        return view == null ? null : (V) view.findViewById(id);
    }

    public void startActivity(Class<? extends Activity> cls) {
        // getContext() is null once the fragment is detached, so building this intent needs an
        // attached fragment.
        startActivity(new android.content.Intent(getContext(), cls));
    }

    public void finish() {
        // The isFinishing check keeps a second call from finishing the activity again; nothing
        // happens while the fragment is detached.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * Key events from the activity; child fragments that are resumed get them first. True stops
     * the event.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only resumed children that are BaseFragments are tried, in the child fragment manager's
        // order. The first one to consume the event ends the search, and each child offers the
        // event to its own children before its key hooks.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment
                    && fragment.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                    && ((BaseFragment<?>) fragment).dispatchKeyEvent(event)) {
                return true;
            }
        }
        // Only down and up actions reach the key hooks; any other action is reported as not
        // consumed.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return onKeyDown(event.getKeyCode(), event);
            case KeyEvent.ACTION_UP:
                return onKeyUp(event.getKeyCode(), event);
            default:
                return false;
        }
    }

    /**
     * Return true to consume the key; the default false lets the event go on to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * These click methods forward to ClickActions and pass this fragment, so views are looked up
     * through this fragment's findViewById.
     */
    @Override
    public void setOnClickListener(@IdRes int... ids) {
        ClickActions.setOnClickListener(this, ids);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener, @IdRes int... ids) {
        ClickActions.setOnClickListener(this, listener, ids);
    }

    @Override
    public void setOnClickListener(View... views) {
        ClickActions.setOnClickListener(this, views);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener, View... views) {
        ClickActions.setOnClickListener(this, listener, views);
    }

    @Override
    public void onClick(View view) {
        ClickActions.onClick(this, view);
    }

    @Override
    public Handler getHandler() {
        // Every fragment gets the same main-thread handler from HandlerActions.
        return HandlerActions.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        // Posting ends in postAtTime at the current uptime plus the delay, with a negative delay
        // counted as zero; the message carries this fragment as token.
        return HandlerActions.post(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delay) {
        return HandlerActions.postDelayed(this, runnable, delay);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long time) {
        return HandlerActions.postAtTime(this, runnable, time);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        // The runnable is removed from the shared handler by the runnable alone, not by this
        // fragment's token.
        HandlerActions.removeCallbacks(this, runnable);
    }

    @Override
    public void removeCallbacks() {
        // Removes everything posted with this fragment as token; onDetach relies on this.
        HandlerActions.removeCallbacks(this);
    }

    @Override
    public void showKeyboard(View view) {
        // The keyboard helpers get the input method service through getContext(), so they need an
        // attached fragment.
        KeyboardActions.showKeyboard(this, view);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardActions.hideKeyboard(this, view);
    }

    @Override
    public void hideKeyboardAndRequestFocusOn(View view) {
        KeyboardActions.hideKeyboardAndRequestFocusOn(this, view);
    }

    @Nullable
    @Override
    public Bundle getBundle() {
        // The fragment's arguments act as the bundle, so with no arguments set each getter below
        // returns false, zero, its given default or null.
        return getArguments();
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
    public long getLong(String key) {
        return BundleActions.getLong(this, key);
    }

    @Override
    public long getLong(String key, int defaultValue) {
        return BundleActions.getLong(this, key, defaultValue);
    }

    @Override
    public float getFloat(String key) {
        return BundleActions.getFloat(this, key);
    }

    @Override
    public float getFloat(String key, int defaultValue) {
        // The int default is widened, so a default of 2 gives 2.0f when the key is absent.
        return BundleActions.getFloat(this, key, defaultValue);
    }

    @Override
    public double getDouble(String key) {
        return BundleActions.getDouble(this, key);
    }

    @Override
    public double getDouble(String key, int defaultValue) {
        return BundleActions.getDouble(this, key, defaultValue);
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

    @SuppressWarnings("unchecked")
    @Override
    public <P extends Parcelable> P getParcelable(String key) {
        // The cast is unchecked; a stored value of another type fails only where the caller
        // assigns it.
        return (P) BundleActions.getParcelable(this, key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S extends Serializable> S getSerializable(String key) {
        return (S) BundleActions.getSerializable(this, key);
    }
}
