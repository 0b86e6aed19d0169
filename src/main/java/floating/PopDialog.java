package floating;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvalor.read.R;

import imageloader.ImageLoader2;

/**
 * A float button over an activity's content, at the bottom right: the icon from the router
 * config, and a tap tells the listener.
 */
public final class PopDialog {

    public interface OnPopClickListener {
        void onClick(String id);
    }

    private final Activity activity;
    private final ImageView button;

    public PopDialog(Activity activity, String iconUrl, OnPopClickListener listener) {
        this.activity = activity;
        button = new ImageView(activity);
        button.setId(R.id.iv_home_float_button);
        button.setBackgroundResource(R.drawable.start_float_bg);
        button.setContentDescription(activity.getString(R.string.home_float_button));
        ImageLoader2.with(activity).load(iconUrl).into(button);
        button.setOnClickListener(v -> listener.onClick(String.valueOf(v.getId())));
    }

    public void show() {
        if (button.getParent() != null) {
            return;
        }
        int size = activity.getResources().getDimensionPixelSize(R.dimen.start_float_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.rightMargin = size / 4;
        params.bottomMargin = size * 2;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
    }

    /** After a page change the button is kept above the new page. */
    public void updatePage() {
        button.bringToFront();
    }

    /** Shows the button again over the page that asks for it. */
    public void showGuide() {
        show();
        button.bringToFront();
    }

    public void dismiss() {
        if (button.getParent() != null) {
            ((ViewGroup) button.getParent()).removeView(button);
        }
    }
}
