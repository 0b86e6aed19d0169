/*
 * A bottom-sheet builder whose only content is one full-width text row. Tapping the row closes the
 * sheet and opens BookCommentActivity for the id given to setBookId. The id is read at tap time,
 * so setBookId may be called after construction but must be called before the tap, or null is
 * passed.
 */
package core.reader.app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.read.ui.activity.BookCommentActivity;

import anim.AnimStyles;

/** The reader's "more" sheet for the book: its details page. */
public final class BookMoreDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private String bookId;

        public Builder(Context context) {
            super(context);
            TextView details = new TextView(context);
            int padding = (int) (18 * context.getResources().getDisplayMetrics().density);
            details.setPadding(padding, padding, padding, padding);
            details.setBackgroundColor(0xFFFFFFFF);
            details.setTextColor(0xFF333333);
            details.setText("书籍详情");
            // Dismisses the sheet first, then starts the details page from the builder's context.
            details.setOnClickListener(v -> {
                dismiss();
                BookCommentActivity.start(getContext(), bookId);
            });
            setContentView(details);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(AnimStyles.BOTTOM);
        }

        public Builder setBookId(String bookId) {
            this.bookId = bookId;
            return this;
        }
    }
}
