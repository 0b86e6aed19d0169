/*
 * Builds a bottom-anchored, full-width dialog in code, with a vertical list of text rows from
 * string resources above a cancel row. Rows report their index and text to the listener. The
 * listener is read at click time, so setListener may be called before or after setItems. The
 * cancel row calls onCancel and then dismisses.
 */
package dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zenvalor.lib.base.BaseDialog;

/** A bottom list of choices with a cancel row; the listener gets the chosen row's text. */
public final class ListDialog {

    private ListDialog() {
    }

    public interface OnSelectListener<T> {
        void onSelected(BaseDialog dialog, int position, T text);

        void onCancel(BaseDialog dialog);
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout list;
        private final TextView cancel;
        private OnSelectListener<String> listener;

        public Builder(Context context) {
            super(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFFFFFFF);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            root.addView(list);
            // setCancel can replace this label with a string resource.
            cancel = row(context, "取消");
            cancel.setOnClickListener(v -> {
                // onCancel gets the dialog before it is dismissed; with no listener set, the row
                // still dismisses.
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
                dismiss();
            });
            root.addView(cancel);
            setContentView(root);
            setGravity(Gravity.BOTTOM);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        private static TextView row(Context context, CharSequence text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(16);
            view.setTextColor(0xFF333333);
            // 14 dp is turned into pixels and truncated, so at density 2.75 the padding is 38 px
            // on every side.
            int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }

        public Builder setCancel(@StringRes int id) {
            cancel.setText(id);
            return this;
        }

        public Builder setItems(@StringRes int... ids) {
            // Earlier rows are removed, so calling setItems again replaces the list; a call with
            // no ids leaves only the cancel row.
            list.removeAllViews();
            for (int i = 0; i < ids.length; i++) {
                String text = getString(ids[i]);
                // Copied into an effectively final local so each row's listener keeps its own
                // index; the second row reports 1.
                int position = i;
                TextView view = row(getContext(), text);
                // A row click only notifies the listener and does not dismiss; closing the dialog
                // is left to the listener.
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelected(getDialog(), position, text);
                    }
                });
                list.addView(view);
            }
            return this;
        }

        public Builder setListener(OnSelectListener<String> listener) {
            this.listener = listener;
            return this;
        }
    }
}
