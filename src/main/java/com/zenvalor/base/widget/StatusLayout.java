package com.zenvalor.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zenvalor.base.R;

/**
 * Covers a screen's content with one of its states: a plain hint (empty or custom), an error that
 * retries on a tap, an error with a retry button, or loading. Its own views are made on first use.
 */
public class StatusLayout extends FrameLayout {

    /** Called when the user asks to load again from an error state. */
    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }

    /** The same callback under the name some screens use. */
    public interface RetryListener extends OnRetryListener {
    }

    private static final int HIDDEN = 0;
    private static final int SHOWN = 1;
    private static final int ERROR = 2;
    private static final int RETRY = 3;
    private static final int LOADING = 4;

    private int state = HIDDEN;
    private LinearLayout contentView;
    private ImageView iconView;
    private ProgressBar loadingView;
    private TextView hintView;
    private Button retryView;
    private OnRetryListener retryListener;
    private int animResource;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureContent() {
        if (contentView != null) {
            return;
        }
        Context context = getContext();
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setBackgroundColor(ContextCompat.getColor(context, R.color.base_status_background));
        contentView.setClickable(true);
        contentView.setOnClickListener(v -> {
            if (state == ERROR) {
                retry();
            }
        });

        iconView = new ImageView(context);
        contentView.addView(iconView, new LinearLayout.LayoutParams(dp(120), dp(120)));

        loadingView = new ProgressBar(context);
        contentView.addView(loadingView, new LinearLayout.LayoutParams(dp(48), dp(48)));

        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setTextColor(ContextCompat.getColor(context, R.color.base_status_hint));
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = dp(12);
        contentView.addView(hintView, hintParams);

        retryView = new Button(context);
        retryView.setId(R.id.btn_loading_retry);
        retryView.setText(R.string.status_layout_retry);
        retryView.setOnClickListener(v -> retry());
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = dp(16);
        contentView.addView(retryView, retryParams);

        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void retry() {
        if (retryListener != null) {
            retryListener.onRetry(this);
        }
    }

    private void showState(int newState) {
        ensureContent();
        state = newState;
        boolean loading = newState == LOADING;
        iconView.setVisibility(loading || iconView.getDrawable() == null ? GONE : VISIBLE);
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        hintView.setVisibility(hintView.getText().length() == 0 ? GONE : VISIBLE);
        retryView.setVisibility(newState == RETRY ? VISIBLE : GONE);
        // Added last, the state view covers any content the layout wraps.
        contentView.bringToFront();
        contentView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** Shows the icon and hint set before, without a retry. */
    public void show() {
        showState(SHOWN);
    }

    /** Shows the icon and hint; a tap anywhere on them retries. */
    public void showError() {
        showState(ERROR);
    }

    /** Shows the icon and hint with a retry button. */
    public void showRetry() {
        showState(RETRY);
    }

    /** Shows the loading indicator and the hint set before. */
    public void showLoading() {
        showState(LOADING);
    }

    public void hide() {
        state = HIDDEN;
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
    }

    /** Whether the layout sits in a view tree, so showing it reaches the screen. */
    public boolean isAttached() {
        return getParent() != null;
    }

    public boolean isShowing() {
        return state == SHOWN;
    }

    public boolean isErrorShown() {
        return state == ERROR;
    }

    public boolean isRetryShown() {
        return state == RETRY;
    }

    public boolean isLoadingShown() {
        return state == LOADING;
    }

    public boolean isHidden() {
        return state == HIDDEN;
    }

    public void setIcon(@DrawableRes int id) {
        setIcon(id == 0 ? null : ContextCompat.getDrawable(getContext(), id));
    }

    public void setIcon(Drawable drawable) {
        ensureContent();
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(drawable == null || state == LOADING ? GONE : VISIBLE);
    }

    public void setHint(@StringRes int id) {
        setHint(id == 0 ? "" : getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        ensureContent();
        hintView.setText(text == null ? "" : text);
        hintView.setVisibility(hintView.getText().length() == 0 ? GONE : VISIBLE);
    }

    /**
     * Keeps the loading animation chosen by the caller; the plain indicator shows while it loads.
     */
    public void setAnimResource(@RawRes int id) {
        animResource = id;
    }

    public int getAnimResource() {
        return animResource;
    }

    public void setBgColor(@ColorRes int id) {
        ensureContent();
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), id));
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
