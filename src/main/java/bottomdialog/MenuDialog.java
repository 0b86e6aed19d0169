/*
 * Builds a full-width bottom sheet with one row per string passed to setItem. The items list and
 * the listener are read only when a row or cancel is tapped, so setItem and setListener may be
 * called in either order before the dialog is shown.
 */
package bottomdialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.ScreenUtils;

/** A menu of items at the bottom; a tapped item goes to the listener with its position, cancel closes. */
public final class MenuDialog {

    private MenuDialog() {
    }

    public interface OnListener<T> {
        /**
         * position is the row's index in the last setItem array and data is that row's text. A row
         * tap does not dismiss the dialog, so the listener must dismiss it if it should close.
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * Empty by default, so callers only need to implement onSelected, and a lambda can serve
         * as the listener.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout itemsLayout;
        private final List<String> items = new ArrayList<>();
        private OnListener<String> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.forum_menu_dialog);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            itemsLayout = findViewById(R.id.ll_menu_items);
            // The dialog is dismissed before the listener is told, so onCancel receives a dialog
            // that is already closing. With no listener set, cancel only dismisses.
            setOnClickListener(R.id.tv_menu_cancel, (dialog, view) -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        public Builder setItem(String... texts) {
            // The list and the rows are both cleared, so each call replaces the menu rather than
            // appending to it. Calling setItem() with no arguments leaves an empty menu.
            items.clear();
            items.addAll(Arrays.asList(texts));
            itemsLayout.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                // Each row's lambda needs its own copy of the index. For example, the third row
                // captures 2 and reports items.get(2).
                int position = i;
                TextView row = new TextView(getContext());
                row.setText(items.get(i));
                row.setGravity(Gravity.CENTER);
                // setTextSize(float) takes sp, so the text is 15 sp. The 50 dp row height is
                // converted to pixels below.
                row.setTextSize(15);
                row.setTextColor(getColor(R.color.color_333333));
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelected(getDialog(), position, items.get(position));
                    }
                });
                itemsLayout.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(50)));
            }
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            this.listener = listener;
            return this;
        }
    }
}
