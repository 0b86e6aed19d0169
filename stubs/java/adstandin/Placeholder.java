// The placeholder ad every ad-network stand-in shows: one solid shape with a word on it, shown in a
// view or over the whole activity with a close button, the video end reported after VIDEO_MILLIS.
// Each network keeps a colour of its own (the constants below), so their ads are told apart.
package adstandin;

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

public final class Placeholder {

    /** How long the placeholder "video" plays before it counts as watched to the end. */
    public static final long VIDEO_MILLIS = 3000L;

    // The networks' colours.
    public static final int KUAISHOU = Color.rgb(0xE5, 0x73, 0x3B);
    public static final int GDT = Color.rgb(0x15, 0x65, 0xC0);
    public static final int BAIDU = Color.rgb(0x28, 0x35, 0x93);
    public static final int PANGLE = Color.rgb(0x45, 0x5A, 0x64);
    public static final int HUAWEI = Color.rgb(0xAD, 0x14, 0x57);
    public static final int VIVO = Color.rgb(0x2E, 0x7D, 0x32);
    public static final int OPPO = Color.rgb(0x00, 0x69, 0x5C);
    public static final int XIAOMI = Color.rgb(0xEF, 0x6C, 0x00);
    public static final int JD = Color.rgb(0xC6, 0x28, 0x28);
    public static final int MT = Color.rgb(0x6A, 0x1B, 0x9A);

    public interface Listener {
        void onShow();

        void onClick();

        void onVideoEnd();

        void onClose();
    }

    private Placeholder() {
    }

    public static TextView view(Context context, int color, String word) {
        TextView view = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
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
    public static void showFullScreen(Activity activity, int color, String word, long videoMillis, Listener listener) {
        Handler main = main();
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout screen = new FrameLayout(activity);
        TextView ad = view(activity, color, word);
        ad.setOnClickListener(v -> listener.onClick());
        screen.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setContentDescription("close");
        screen.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        Runnable end = listener::onVideoEnd;
        close.setOnClickListener(v -> {
            main.removeCallbacks(end);
            content.removeView(screen);
            listener.onClose();
        });
        content.addView(screen, new FrameLayout.LayoutParams(-1, -1));
        listener.onShow();
        if (videoMillis > 0) {
            main.postDelayed(end, videoMillis);
        }
    }

    public static void post(Runnable runnable) {
        main().post(runnable);
    }

    // A handler on the main looper is made at each use, none kept: every network's stand-in shares
    // this class, and a test run gives each test a main looper of its own.
    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
