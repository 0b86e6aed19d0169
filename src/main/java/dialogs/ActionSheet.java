/*
 * Builds a two-line sheet in code: an action line whose text is the title, then a cancel line.
 * Taps do nothing until setItems wires both lines to the listener. The action line reports index 0
 * with its current text. Cancel dismisses the sheet and then reports onCancel.
 */
package dialogs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;

/** A sheet of actions: its title is the one action offered, then a cancel line. */
public final class ActionSheet {

    /** Told the action chosen, or that the sheet was cancelled. */
    public interface ItemListener<T> {
        void onSelected(BaseDialog dialog, int index, T name);

        void onCancel(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView item;
        private final TextView cancel;

        public Builder(Context context) {
            super(context);
            // This is 16dp converted to pixels, e.g. 32 at density 2.0; the int cast drops any
            // fraction.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(0xFFFFFFFF);
            item = new TextView(context);
            item.setPadding(padding, padding, padding, padding);
            cancel = new TextView(context);
            cancel.setPadding(padding, padding, padding, padding);
            cancel.setText(com.zenvalor.read.R.string.books_cancel);
            layout.addView(item);
            layout.addView(cancel);
            setContentView(layout);
        }

        public Builder setTitle(String title) {
            item.setText(title);
            return this;
        }

        public Builder setItems(ItemListener<String> listener) {
            // The text is read at tap time, so a later setTitle changes what the listener is
            // given.
            item.setOnClickListener(v -> listener.onSelected(getDialog(), 0, item.getText().toString()));
            cancel.setOnClickListener(v -> {
                // dismiss runs before onCancel, so the listener is told only after the sheet has
                // been asked to close.
                dismiss();
                listener.onCancel(getDialog());
            });
            return this;
        }
    }
}
