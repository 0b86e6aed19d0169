/*
 * Shows a book's chapters in a bottom dialog and reports which one the user taps. The Builder puts
 * a vertical list inside a scroll view, and setBook asks the server for the chapter list.
 * showChapters turns that reply into one padded text row per chapter. Tapping a row hands the
 * dialog, the row's index and its BookChapter to the OnListener.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.zenvalor.lib.base.BaseDialog;
import com.zenvalor.lib.http.model.HttpData;
import com.zenvalor.lib.http.model.IHttpListener;
import com.zenvalor.lib.http.model.http.HttpApi;

import java.util.List;

import io.legado.app.data.entities.BookChapter;

/** The chapter picker of a book: its chapters from the server, one line each. */
public final class SelectDialogCallbacks {

    /** Told the chapter picked (its position and the {@link BookChapter}), or a cancel. */
    public interface OnListener {
        void onSelected(BaseDialog dialog, int position, Object data);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final LinearLayout list;
        private OnListener listener;

        /**
         * The rows go in a white vertical LinearLayout inside a ScrollView, so a long catalog
         * scrolls, and the dialog sits at the bottom of the screen.
         */
        public Builder(Context context) {
            super(context);
            list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(0xFFFFFFFF);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            setContentView(scroll);
            setGravity(Gravity.BOTTOM);
        }

        /** The book whose chapters are listed; its last serial update comes with it. */
        public Builder setBook(String bookId, long serialTime) {
            // Rows are added only from this callback, and only when the reply carries a list. A
            // null reply or null data leaves the list as it was.
            HttpApi.post(ApplicationLifecycle.getInstance())
                    .url("book/bookChaptersInfo/queryBookChaptersInfoList")
                    .param("bookId", bookId)
                    .request(new IHttpListener<HttpData<List<BookChapter>>>() {
                        @Override
                        public void onSucceed(HttpData<List<BookChapter>> data) {
                            if (data != null && data.getData() != null) {
                                showChapters(data.getData());
                            }
                        }
                    });
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        private void showChapters(List<BookChapter> chapters) {
            // 14dp of padding converted to pixels: at density 2.0 this is 28px on each side.
            int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
            // Clearing first means a later reply replaces the rows instead of adding to them.
            list.removeAllViews();
            for (int i = 0; i < chapters.size(); i++) {
                BookChapter chapter = chapters.get(i);
                // Each pass makes its own copy of the index, so each row's lambda reports that
                // row's index. The listener field is read at tap time, so setListener may come
                // after setBook.
                int position = i;
                TextView line = new TextView(getContext());
                line.setText(chapter.getT());
                line.setPadding(padding, padding, padding, padding);
                line.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelected(getDialog(), position, chapter);
                    }
                });
                list.addView(line);
            }
        }
    }
}
