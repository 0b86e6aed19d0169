// Part of the stand-in for the Xiaomi ad SDK (com.miui.zeus.mimo.sdk): the placeholder ad itself, one solid shape
// with a word on it, shown in a view or over the whole activity with a close button.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {

    /** How long the placeholder "video" plays before it counts as watched to the end. */
    public static final long VIDEO_MILLIS = 3000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onShow();

        void onClick();

        void onVideoEnd();

        void onClose();
    }

    private Placeholder() {
    }

    public static TextView view(Context context, String word) {
        TextView view = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.rgb(0xEF, 0x6C, 0x00));
        view.setBackground(shape);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setText(word);
        return view;
    }

    /**
     * Covers the activity's content with the placeholder. With a video length the end is reported
     * once that time has passed on screen; closing earlier cancels it.
     */
    public static void showFullScreen(Activity activity, String word, long videoMillis, Listener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout screen = new FrameLayout(activity);
        TextView ad = view(activity, word);
        ad.setOnClickListener(v -> listener.onClick());
        screen.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setContentDescription("close");
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Runnable end = listener::onVideoEnd;
        close.setOnClickListener(v -> {
            MAIN.removeCallbacks(end);
            content.removeView(screen);
            listener.onClose();
        });
        content.addView(screen, new FrameLayout.LayoutParams(-1, -1));
        listener.onShow();
        if (videoMillis > 0) {
            MAIN.postDelayed(end, videoMillis);
        }
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
