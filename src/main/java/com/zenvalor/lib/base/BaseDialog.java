/*
 * Wraps AppCompatDialog with lists of show and dismiss listeners and a lifecycle, and provides a
 * fluent Builder that records the content view, window settings and listeners before the dialog
 * exists. Builder.create makes the dialog from the recorded fields and applies them. After that,
 * each setter also pushes its value onto the live dialog or its window, so a call has the same
 * effect before or after creation. show creates the dialog on demand and does nothing for a
 * finishing or destroyed activity. The view helpers search the content view, so setContentView
 * must be called before them.
 */
package com.zenvalor.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.zenvalor.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's dialog: a window shaped by its {@link Builder} (content view, gravity, size,
 * animation, dim), with show listeners.
 */
public class BaseDialog extends AppCompatDialog implements LifecycleOwner {

    /** Click on a view of the dialog, given the dialog it sits in. */
    public interface OnClickListener<V extends View> {
        /**
         * The dialog passed in is the builder's single dialog, made on the first click if it does
         * not exist yet.
         */
        void onClick(BaseDialog dialog, V view);
    }

    /** Called each time the dialog is shown. */
    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    /** Called each time the dialog is dismissed. */
    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /** Started while shown, destroyed once dismissed: requests are made for the dialog as their owner. */
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    /**
     * The platform keeps one show and one dismiss listener, and the constructor takes those slots,
     * so these lists are how several listeners are added.
     */
    private final List<OnShowListener> showListeners = new ArrayList<>();
    private final List<OnDismissListener> dismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Fans the single platform callback out to every added listener. A copy is iterated so a
        // listener may add or remove listeners during the call. A later setOnShowListener call on
        // this dialog would replace the fan-out.
        super.setOnShowListener(dialog -> {
            for (OnShowListener listener : new ArrayList<>(showListeners)) {
                listener.onShow(this);
            }
        });
        // Same fan-out for dismissal; a setOnDismissListener call on this dialog would replace it.
        super.setOnDismissListener(dialog -> {
            for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
                listener.onDismiss(this);
            }
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ON_START from the initial state also moves the registry through CREATED, so observers
        // receive create and then start.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Stop is followed at once by destroy, so observers tied to the dialog are released as
        // soon as it leaves the screen.
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void addOnShowListener(OnShowListener listener) {
        showListeners.add(listener);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        dismissListeners.add(listener);
    }

    /**
     * Builds and shows a {@link BaseDialog}. Subclasses set their content view and views in their
     * constructor; {@link #show()} creates the dialog on first use.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context context;
        /**
         * Null until create; each setter checks it to decide whether to forward its value straight
         * away.
         */
        private BaseDialog dialog;
        private View contentView;
        private int gravity = Gravity.CENTER;
        /**
         * WRAP_CONTENT in both width and height counts as "not chosen", which lets setContentView
         * adopt the layout's own size.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 leaves the window without an animation style.
         */
        private int animStyle = 0;
        private int xOffset;
        private int yOffset;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean backgroundDimEnabled = true;
        /**
         * Applied only while backgroundDimEnabled is true.
         */
        private float backgroundDimAmount = 0.5f;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnKeyListener keyListener;
        /**
         * Bound to the main looper, so post and postDelayed run on the UI thread whichever thread
         * calls them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int id) {
            // The throwaway FrameLayout parent, with attachToRoot false, makes the inflater give
            // the root layout params from its layout_width and layout_height. Without a parent,
            // getLayoutParams would be null and no size could be adopted.
            return setContentView(LayoutInflater.from(context).inflate(id, new android.widget.FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            if (dialog != null) {
                dialog.setContentView(view);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The layout's size is taken only while both values are still WRAP_CONTENT, so an
            // earlier setWidth or setHeight wins. E.g. a root with match_parent width and
            // wrap_content height sets width to MATCH_PARENT.
            if (params != null && width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = params.width;
                height = params.height;
            }
            return (B) this;
        }

        public View getContentView() {
            return contentView;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            // Does nothing before create; create applies the stored values itself.
            applyWindow();
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            applyWindow();
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            applyWindow();
            return (B) this;
        }

        public B setXOffset(int offset) {
            this.xOffset = offset;
            applyWindow();
            return (B) this;
        }

        public B setYOffset(int offset) {
            this.yOffset = offset;
            applyWindow();
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            this.animStyle = id;
            applyWindow();
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            if (dialog != null) {
                // Cancel settings are dialog properties rather than window attributes, so they are
                // forwarded here instead of through applyWindow.
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            this.backgroundDimEnabled = enabled;
            applyWindow();
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            this.backgroundDimAmount = amount;
            applyWindow();
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            // Kept for a dialog made later and added directly to one already made. create copies
            // the list only once, so no listener is registered twice.
            showListeners.add(listener);
            if (dialog != null) {
                dialog.addOnShowListener(listener);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            if (dialog != null) {
                dialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        public B setOnCancelListener(DialogInterface.OnCancelListener listener) {
            cancelListener = listener;
            if (dialog != null) {
                dialog.setOnCancelListener(listener);
            }
            return (B) this;
        }

        public B setOnKeyListener(DialogInterface.OnKeyListener listener) {
            keyListener = listener;
            if (dialog != null) {
                dialog.setOnKeyListener(listener);
            }
            return (B) this;
        }

        public B setText(@IdRes int viewId, @StringRes int stringId) {
            return setText(viewId, getString(stringId));
        }

        public B setText(@IdRes int id, CharSequence text) {
            // A missing id is skipped. An id whose view is not a TextView throws
            // ClassCastException at this assignment, because the generic result is cast to
            // TextView.
            TextView view = findViewById(id);
            if (view != null) {
                view.setText(text);
            }
            return (B) this;
        }

        public B setTextColor(@IdRes int id, int color) {
            TextView view = findViewById(id);
            if (view != null) {
                view.setTextColor(color);
            }
            return (B) this;
        }

        public B setHint(@IdRes int id, CharSequence text) {
            TextView view = findViewById(id);
            if (view != null) {
                view.setHint(text);
            }
            return (B) this;
        }

        public B setVisibility(@IdRes int id, int visibility) {
            View view = findViewById(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
            return (B) this;
        }

        public B setBackground(@IdRes int id, @DrawableRes int drawableId) {
            View view = findViewById(id);
            if (view != null) {
                view.setBackground(getDrawable(drawableId));
            }
            return (B) this;
        }

        public B setImageDrawable(@IdRes int id, @DrawableRes int drawableId) {
            View view = findViewById(id);
            // Only image views take the drawable; other views with this id are ignored.
            if (view instanceof android.widget.ImageView) {
                ((android.widget.ImageView) view).setImageDrawable(getDrawable(drawableId));
            }
            return (B) this;
        }

        /** Routes clicks on the given views to {@link #onClick(View)}. */
        public B setOnClickListener(@IdRes int... ids) {
            // Each found view sends its clicks to this builder's onClick; ids missing from the
            // content view are skipped.
            for (int id : ids) {
                View view = findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        public B setOnClickListener(View... views) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
            return (B) this;
        }

        public B addOnClickListener(View... views) {
            return setOnClickListener(views);
        }

        /** Takes the listener by its view's bound, so that Kotlin callers' lambdas need no view type. */
        @SuppressWarnings("unchecked")
        public B setOnClickListener(@IdRes int id, OnClickListener<? extends View> listener) {
            View view = findViewById(id);
            if (view != null) {
                // The wildcard listener is cast so it accepts the captured view. create returns
                // the dialog already made, so every click reports the same dialog.
                view.setOnClickListener(v -> ((OnClickListener<View>) listener).onClick(create(), view));
            }
            return (B) this;
        }

        /** Clicks routed here by {@link #setOnClickListener(int...)}; builders override it. */
        @Override
        public void onClick(View view) {
        }

        /** Name reported with the dialog's events. */
        public String dialogName() {
            return "";
        }

        /** Id reported with the dialog's events. */
        public int dialogId() {
            return 0;
        }

        /**
         * Subclasses override this to return their own BaseDialog type; create passes
         * BaseDialogTheme.
         */
        public BaseDialog createDialog(Context context, @StyleRes int themeId) {
            return new BaseDialog(context, themeId);
        }

        /** Makes the dialog once; later calls return the same one. */
        public BaseDialog create() {
            if (dialog != null) {
                return dialog;
            }
            // Every view helper depends on the content view, so a dialog without one is refused.
            if (contentView == null) {
                throw new IllegalArgumentException("setContentView must be called before create");
            }
            dialog = createDialog(context, R.style.BaseDialogTheme);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Listeners recorded before creation are copied here. Those added later reach the
            // dialog through the setters.
            for (OnShowListener listener : showListeners) {
                dialog.addOnShowListener(listener);
            }
            for (OnDismissListener listener : dismissListeners) {
                dialog.addOnDismissListener(listener);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            // Window attributes are applied last, once the new dialog's window exists.
            applyWindow();
            return dialog;
        }

        private void applyWindow() {
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            // A transparent window background lets the content view's own background and corners
            // show instead of the theme's.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The current attributes are edited and written back with setAttributes so the window
            // takes the new size, position, animation and dim.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            params.x = xOffset;
            params.y = yOffset;
            params.windowAnimations = animStyle;
            if (backgroundDimEnabled) {
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.dimAmount = backgroundDimAmount;
            } else {
                // Clearing the flag removes any dim a theme or earlier call had set.
                params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }
            window.setAttributes(params);
        }

        /** Shows the dialog unless its activity is finishing. */
        public BaseDialog show() {
            Activity activity = getActivity();
            // With a finishing or destroyed activity, nothing is created or shown; the dialog is
            // returned as it stands, null if it was never created.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return dialog;
            }
            BaseDialog created = create();
            // A second show call while visible leaves the dialog as it is.
            if (!created.isShowing()) {
                created.show();
            }
            return created;
        }

        /** Shows the dialog; the map carries the event parameters its caller reports with it. */
        public BaseDialog show(Map<String, Object> params) {
            return show();
        }

        public void dismiss() {
            // Does nothing when the dialog was never created or is already hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public boolean isCreated() {
            return dialog != null;
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public BaseDialog getDialog() {
            return dialog;
        }

        public Context getContext() {
            return context;
        }

        /** The activity behind the builder's context, or null. */
        public Activity getActivity() {
            Context ctx = context;
            // Unwraps nested ContextWrappers, such as theme wrappers, until an Activity is found.
            // An application context is not an Activity, so the loop ends and null is returned.
            while (ctx instanceof ContextWrapper) {
                if (ctx instanceof Activity) {
                    return (Activity) ctx;
                }
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
            return null;
        }

        public Resources getResources() {
            return context.getResources();
        }

        public String getString(@StringRes int id) {
            return context.getString(id);
        }

        public String getString(@StringRes int id, Object... args) {
            return context.getString(id, args);
        }

        public int getColor(@ColorRes int id) {
            return ContextCompat.getColor(context, id);
        }

        public Drawable getDrawable(@DrawableRes int id) {
            return ContextCompat.getDrawable(context, id);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Every view helper of the builder comes through here, so each of them throws until a
            // content view is set.
            if (contentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            return contentView.findViewById(id);
        }

        public boolean post(Runnable runnable) {
            return handler.post(runnable);
        }

        public boolean postDelayed(Runnable runnable, long delay) {
            return handler.postDelayed(runnable, delay);
        }

        public void showKeyboard(View view) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && view != null) {
                // Focus is requested first because the keyboard is shown for the focused view;
                // SHOW_IMPLICIT marks it as not explicitly asked for by the user.
                view.requestFocus();
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        public void hideKeyboard(View view) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null && view != null) {
                // The view's window token identifies which window's keyboard to hide.
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
