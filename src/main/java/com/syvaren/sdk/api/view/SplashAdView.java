/*
 * Builds a splash ad on an inflated layout that holds an image, a mark and an info text.
 * setSplashData adds the rest from a Bundle: a skip countdown label, then either a shake prompt
 * wired to the ShakeDetector singleton (actionType 2) or a browse button, then an info line with
 * clickable links. The ad image loads through BitmapLoader with this view as its callback.
 * onDrawableLoaded sets the scale type, reports a failed load and starts the countdown, so the
 * countdown waits for the load result. close cancels the timer, resets the detector, reports
 * CLOSED and drops both listeners. setSplashData must run before close, because close writes to
 * skipText.
 */
package com.syvaren.sdk.api.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvaren.sdk.AdClickableSpan;
import com.syvaren.sdk.BitmapLoader;
import com.syvaren.sdk.BrowseClickListener;
import com.syvaren.sdk.ErrorCode;
import com.syvaren.sdk.LinkClickSpan;
import com.syvaren.sdk.OnStatusChangedListener;
import com.syvaren.sdk.R;
import com.syvaren.sdk.SdkUtils;
import com.syvaren.sdk.ShakeDetector;
import com.syvaren.sdk.ShakeImageClickListener;
import com.syvaren.sdk.SplashClickListener;
import com.syvaren.sdk.SplashCountDownTimer;
import com.syvaren.sdk.Status;

import java.util.Locale;

public class SplashAdView extends FrameLayout implements BitmapLoader.DrawableCallback, ShakeDetector.ShakeListener {

    /**
     * Taken from the inflated layout in the constructor.
     */
    public final ImageView adImage;
    public final ImageView markImage;
    public final TextView infoText;

    /**
     * Created only in setSplashData; shakeImage exists only when actionType is 2.
     */
    public TextView skipText;
    public ImageView shakeImage;

    public OnStatusChangedListener statusListener;
    public SkipClickListener skipListener;
    public CountDownTimer countDownTimer;

    /**
     * Countdown length in milliseconds, replaced by the totalDuration extra when present.
     */
    public int totalDuration = 5000;
    public int actionType = 1;
    /**
     * Makes sure a shake turns into a click only once.
     */
    public boolean shakeTriggered = false;

    public SplashAdView(@NonNull Context context) {
        this(context, null);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.pij_splash, this);
        adImage = findViewById(R.id.s_iv_image);
        markImage = findViewById(R.id.s_iv_mark);
        infoText = findViewById(R.id.s_tv_info);
    }

    /**
     * These static accessors expose fields to other classes that are given a view reference.
     */
    public static TextView getInfoText(SplashAdView view) {
        return view.infoText;
    }

    public static SkipClickListener getSkipListener(SplashAdView view) {
        return view.skipListener;
    }

    public static CountDownTimer getCountDownTimer(SplashAdView view) {
        return view.countDownTimer;
    }

    public static TextView getSkipText(SplashAdView view) {
        return view.skipText;
    }

    /**
     * Static counterpart of dispatchStatus, with the same null check on the listener.
     */
    public static void notifyStatus(SplashAdView view, Status status) {
        OnStatusChangedListener listener = view.statusListener;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    public void setOnSkipClickListener(SkipClickListener listener) {
        this.skipListener = listener;
    }

    public void setStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        if (drawable != null) {
            // Example: a 1200×600 image is wider than tall, so FIT_CENTER shows all of it. A
            // 600×1200 image gets CENTER_CROP and fills the view.
            if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {
                adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            adImage.setImageDrawable(drawable);
        } else {
            // A null drawable is reported with the material error code, and then the view closes.
            dispatchStatus(Status.ERROR.apply(ErrorCode.E_MATERIAL_ERROR.code, ErrorCode.E_MATERIAL_ERROR.message));
            close();
        }
        // After a failed load, close has already nulled countDownTimer, so the countdown is not
        // started.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void setSplashData(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        // Read before the label and timer are built, because both use it.
        totalDuration = bundle.getInt("totalDuration", totalDuration);

        skipText = new TextView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        int margin20 = SdkUtils.dpToPx(20);
        params.setMargins(0, margin20, margin20, 0);
        skipText.setLayoutParams(params);
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        skipText.setGravity(Gravity.CENTER);
        skipText.setBackgroundResource(R.drawable.pij_bg_skip_btn);
        skipText.setTextColor(Color.WHITE);
        // Example: 5000 ms gives 5000/1000+1 = 6, shown as "跳过 6".
        skipText.setText(String.format(Locale.getDefault(), "跳过 %d", totalDuration / 1000 + 1));
        skipText.setOnClickListener(new SplashClickListener(this));

        // Ticks every 1000 ms but is not started here; onDrawableLoaded starts it.
        countDownTimer = new SplashCountDownTimer(this, totalDuration, 1000);

        addView(skipText);

        actionType = bundle.getInt("actionType", actionType);
        if (actionType == 2) {
            LinearLayout container = new LinearLayout(getContext());
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            int bottomMargin = SdkUtils.dpToPx(80);
            lp.setMargins(0, 0, 0, bottomMargin);
            container.setGravity(Gravity.CENTER);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(lp);

            shakeImage = new ImageView(getContext());
            int shakeSize = SdkUtils.dpToPx(100);
            LayoutParams imgLp = new LayoutParams(shakeSize, shakeSize);
            shakeImage.setLayoutParams(imgLp);
            shakeImage.setBackgroundResource(R.drawable.pij_bg_shake_btn);
            int padding10 = SdkUtils.dpToPx(10);
            shakeImage.setPadding(padding10, padding10, padding10, padding10);
            shakeImage.setVisibility(View.VISIBLE);
            shakeImage.setImageResource(R.drawable.pij_shake);

            Drawable drawable = shakeImage.getDrawable();
            // AnimatedImageDrawable exists only from API 28, so the version check comes before the
            // instanceof check and the start.
            if (Build.VERSION.SDK_INT >= 28 && drawable instanceof AnimatedImageDrawable) {
                AnimatedImageDrawable animatedDrawable = (AnimatedImageDrawable) drawable;
                animatedDrawable.start();
            }
            shakeImage.setOnClickListener(new ShakeImageClickListener(this));

            container.addView(shakeImage);

            TextView tipText = new TextView(getContext());
            LinearLayout.LayoutParams tipLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipText.setLayoutParams(tipLp);
            tipText.setGravity(Gravity.CENTER);
            tipText.setText("\n摇一摇\n或点击立即查看");
            tipText.setTextColor(Color.WHITE);
            tipText.setTextSize(12f);

            container.addView(tipText);

            // The singleton is reset before this view becomes its listener, and a shake then
            // reaches performShakeClick.
            ShakeDetector detector = ShakeDetector.getInstance();
            Context context = getContext();
            detector.reset();
            if (context != null) {
                detector.listener = this;
                // Uses the application context's sensor manager. A null manager skips
                // registration, and SENSOR_DELAY_GAME sets the sampling rate.
                SensorManager manager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
                detector.sensorManager = manager;
                if (manager != null) {
                    Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                    manager.registerListener(detector, accelerometer, SensorManager.SENSOR_DELAY_GAME);
                }
            }

            addView(container);
        } else {
            TextView clickBrowse = new TextView(getContext());
            LayoutParams browseParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SdkUtils.dpToPx(50));
            browseParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            browseParams.setMargins(SdkUtils.dpToPx(30), 0, SdkUtils.dpToPx(30), SdkUtils.dpToPx(60));
            clickBrowse.setLayoutParams(browseParams);
            clickBrowse.setGravity(Gravity.CENTER);
            clickBrowse.setBackgroundResource(R.drawable.pij_bg_browse_btn);
            clickBrowse.setTextColor(Color.WHITE);
            clickBrowse.setText("点击跳转至详情或第三方应用");
            clickBrowse.setTextSize(16f);
            clickBrowse.setOnClickListener(new BrowseClickListener(this));

            addView(clickBrowse);
        }

        // The ad image loads after the buttons are added, and its callback may start the
        // countdown.
        String imageUrl = bundle.getString("imageUrl", "");
        BitmapLoader.load(imageUrl, this);

        if (markImage != null) {
            String markUrl = bundle.getString("mark", "");
            BitmapLoader.load(markUrl, new BitmapLoader.ImageViewCallback(markImage));
        }

        // Collects "label：value；" segments, skipping each field that is empty or absent.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        String appName = bundle.getString("appName");
        if (!TextUtils.isEmpty(appName)) {
            builder.append("应用名称：").append(appName).append("；");
        }

        String appVersion = bundle.getString("appVersion");
        if (!TextUtils.isEmpty(appVersion)) {
            builder.append("版本号：").append(appVersion).append("；");
        }

        // getLong returns 0 when the key is missing, so an absent size is skipped. formatFileSize
        // turns bytes into a readable size.
        long appSize = bundle.getLong("appSize");
        if (appSize > 0) {
            builder.append("应用大小：").append(Formatter.formatFileSize(getContext(), appSize)).append("；");
        }

        String developer = bundle.getString("developer");
        if (!TextUtils.isEmpty(developer)) {
            builder.append("开发者：").append(developer).append("；");
        }

        String permissionsUrl = bundle.getString("permissionsUrl");
        String privacyAgreementUrl = bundle.getString("privacyAgreementUrl");
        String functionUrl = bundle.getString("functionUrl");
        if (!TextUtils.isEmpty(permissionsUrl)) {
            builder.append("权限信息");
            // The length is taken after the four-character label but before the separator, so the
            // span covers only the label. Example: a length of 10 before the label puts the span
            // at 10–14, and the separator sits at 14.
            int len = builder.length();
            if (!TextUtils.isEmpty(privacyAgreementUrl) || !TextUtils.isEmpty(functionUrl)) {
                // The separator is added only when another link follows.
                builder.append("\ufe31");
            }
            builder.setSpan(new AdClickableSpan(this, permissionsUrl), len - 4, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!TextUtils.isEmpty(privacyAgreementUrl)) {
            builder.append("隐私政策");
            int len = builder.length();
            if (!TextUtils.isEmpty(functionUrl)) {
                builder.append("\ufe31");
            }
            // The privacy link uses AdClickableSpan like the permissions link; the function link
            // below uses LinkClickSpan.
            builder.setSpan(new AdClickableSpan(this, privacyAgreementUrl), len - 4, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (!TextUtils.isEmpty(functionUrl)) {
            builder.append("功能描述");
            LinkClickSpan span = new LinkClickSpan(this, functionUrl);
            int len = builder.length();
            builder.setSpan(span, len - 4, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Only set when something was appended. LinkMovementMethod is what lets the spans receive
        // clicks.
        if (!TextUtils.isEmpty(builder)) {
            infoText.setText(builder);
            infoText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void performShakeClick() {
        // Before setSplashData, or with a non-shake action type, shakeImage is null and a shake
        // does nothing.
        if (shakeImage != null && !shakeTriggered) {
            shakeImage.performClick();
            shakeTriggered = true;
        }
    }

    public void close() {
        // The label drops its number.
        skipText.setText("跳过");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        ShakeDetector.getInstance().reset();
        dispatchStatus(Status.CLOSED);
        // The listeners are cleared after CLOSED is dispatched, so later status calls reach no
        // one.
        statusListener = null;
        skipListener = null;
    }

    public final void dispatchStatus(Status status) {
        if (statusListener != null) {
            statusListener.onStatusChanged(status);
        }
    }

    /**
     * Declares no methods; setOnSkipClickListener only stores it and getSkipListener returns it.
     */
    public interface SkipClickListener {

    }
}
