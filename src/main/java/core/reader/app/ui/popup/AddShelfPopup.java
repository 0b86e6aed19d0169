/*
 * Keeps at most one popup in a static field. show dismisses any current popup, then builds a
 * focusable message with two buttons in code and shows it centred over the activity's decor view.
 * Both buttons call the same listener with the clicked view, so the caller tells them apart by
 * view id.
 */
package core.reader.app.ui.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvalor.read.R;
import com.zenvalor.read.db.table.BookTb;

/** Asked when leaving the reader with the book not on the shelf: add it (tv_argee) or not (tv_cancel). */
public final class AddShelfPopup {

    public interface OnActionListener {
        void onClick(View view);
    }

    /**
     * Static, so the last shown window, and the activity views it holds, stay referenced until
     * dismissed.
     */
    private static PopupWindow popup;

    private AddShelfPopup() {
    }

    public static void show(Activity activity, BookTb book, OnActionListener listener) {
        // Closes any popup already showing, so two never stack.
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText("喜欢这本书就加入书架吧");
        message.setTextColor(0xFF333333);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(activity, R.id.tv_cancel, "暂不加入", 0xFF999999, listener));
        buttons.addView(button(activity, R.id.tv_argee, "加入书架", 0xFFE8554E, listener));
        layout.addView(buttons);
        // The last argument true makes the window focusable, so it takes input focus from the
        // activity while it is shown.
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOnDismissListener(() -> {
            // Clears the field only if it still points at this window. Otherwise an older window
            // closing would forget a newer popup set by a later show.
            if (popup == window) {
                popup = null;
            }
        });
        popup = window;
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private static TextView button(Activity activity, int id, String text, int color, OnActionListener listener) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 30 is in raw pixels, not dp, unlike the layout's padding.
        view.setPadding(0, 30, 0, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Both buttons share the listener; the ids set by setId, tv_cancel and tv_argee, tell them
        // apart.
        view.setOnClickListener(listener::onClick);
        return view;
    }

    public static void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Cleared even when the popup is not showing, so a window that was already closed is
        // dropped too.
        popup = null;
    }
}
